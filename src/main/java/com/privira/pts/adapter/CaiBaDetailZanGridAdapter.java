/*
 * Fills a grid with square avatar images, one for each avatar path in the list. Cell size is
 * computed once from the screen width in the constructor. Cells are plain image views created in
 * code and reused when the grid recycles them. Avatars load through the shared image loader, and
 * empty paths show a default avatar instead. updata swaps in a new path list and refreshes the
 * grid.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 采吧详情-点赞Adapter
 */
public class CaiBaDetailZanGridAdapter extends BaseAdapter {

    private List<String> mList;
    private WeakReference<Context> mReference;
    private AbsListView.LayoutParams mParams;
    private DisplayMetrics mDisplayMetrics;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private Drawable mDefault_header;

    public CaiBaDetailZanGridAdapter(Context context, List<String> list) {
        mReference = new WeakReference<Context>(context);
        mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
        // This fits six cells across with seven gaps of 10 scaled units. For example, width 1080px
        // at scaledDensity 3 gives (1080 - 210) / 6 = 145px.
        int width = (int) (mDisplayMetrics.widthPixels - 10 * 7 * mDisplayMetrics.scaledDensity) / 6;
        // Width and height are equal, so every cell is square.
        mParams = new AbsListView.LayoutParams(width, width);
        mList = list;
        mOptions = ImageOptionsFactory.getAvatarOptions();
        mDefault_header = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv_header;
        if (convertView == null) {
            // Cells are built in code, not inflated, using the context held by the weak reference.
            iv_header = new ImageView(mReference.get());
            iv_header.setLayoutParams(mParams);
            iv_header.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            iv_header = (ImageView) convertView;
        }
        String img = mList.get(position);
        if (!TextUtils.isEmpty(img)) {
            // The path is appended to the same fixed base URL prefix that the comment list uses.
            mImageLoader.displayImage("http://shop.example/api/../" + img, iv_header, mOptions);
        } else {
            // Cancelling the pending load stops a late image for a recycled cell from replacing
            // the default avatar.
            mImageLoader.cancelDisplayTask(iv_header);
            iv_header.setImageDrawable(mDefault_header);
        }
        return iv_header;
    }

    /**
     * 更新数据
     *
     * @param list 头像地址列表
     */
    public void updata(List<String> list) {
        // The reference is replaced, not copied, and a null list shows an empty grid.
        mList = list;
        notifyDataSetChanged();
    }
}
