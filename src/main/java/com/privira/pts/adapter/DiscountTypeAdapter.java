/*
 * Fills a three-column grid with discount categories, each cell showing a name and an image loaded
 * through the shared universal image loader. Every cell uses one fixed layout-params object sized
 * from the screen width. Views are recycled through a GridItemHolder kept as the view tag.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.DailyDiscountTypeBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiscountTypeAdapter extends BaseAdapter{
    private WeakReference<Context> contextRef;
    private DisplayMetrics metrics;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private AbsListView.LayoutParams itemLayoutParams;
    private List<DailyDiscountTypeBean> types;

    public DiscountTypeAdapter(Context context, List<DailyDiscountTypeBean> types) {
        contextRef = new WeakReference<Context>(context);
        metrics = contextRef.get().getResources().getDisplayMetrics();
        inflater = LayoutInflater.from(contextRef.get());
        // The width is a third of the screen after taking off 20 scaled pixels, and the height is
        // 50 scaled pixels. On a 1080-pixel screen with scaledDensity 3 that gives (1080 - 60) / 3
        // = 340 by 150.
        itemLayoutParams = new AbsListView.LayoutParams((int) (metrics.widthPixels - metrics.scaledDensity * 20) / 3, (int) (metrics.scaledDensity * 50));
        this.types = types;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return types != null ? types.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_daily_discount_type, null);
            holder = new GridItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_1);
            // The params are applied only at inflation, and recycled views keep them.
            convertView.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
        }
        else {
            holder = (GridItemHolder) convertView.getTag();
        }

        DailyDiscountTypeBean bean = types.get(position);
        holder.nameText.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getImage())) {
            // No display options are passed, so the loader's default options apply to these
            // images.
            imageLoader.displayImage("http://mall.example/api/../" + bean.getImage(), holder.image);
        } else {
            // Cancelling first stops an earlier load for this recycled cell from overwriting the
            // transparent placeholder.
            imageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return convertView;
    }

    //--------------------------------Grid Item Holder--------------------------------//
    class GridItemHolder {
        public ImageView image;
        public TextView nameText;
    }
}
