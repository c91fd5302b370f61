/*
 * Renders a list of comments with an avatar, nickname, formatted time and text, reusing row views
 * through a tag-stored holder. Avatars load through the shared image loader with a fixed base URL
 * prefix, and rows without an icon fall back to a default drawable. The list reference can be
 * replaced with updata, extended with addMore or prepended with addOne, and each of these triggers
 * a refresh.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CommentItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 采吧详情-评论Adapter
 */
public class CaiBaDetailCommentListAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<CommentItemBean> mList;
    /**
     * The constructor dereferences this immediately, so the context must still be alive while the
     * adapter is built.
     */
    private WeakReference<Context> mReference;
    private LayoutInflater mInflater;
    private DisplayMetrics mDisplayMetrics;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private Drawable mDefault_header;
    /**
     * Produces full date-time text such as 2017-05-01 08:30:00.
     */
    private SimpleDateFormat mDateFormat;

    public CaiBaDetailCommentListAdapter(Context context, List<CommentItemBean> list) {
        mReference = new WeakReference<Context>(context);
        mInflater = LayoutInflater.from(mReference.get());
        mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
        mImageLoader = ImageLoader.getInstance();
        mList = list;
        mOptions = ImageOptionsFactory.getAvatarOptions();
        mDefault_header = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
        // The row position doubles as the id, so ids are not stable across inserts such as addOne.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Views are inflated only when there is no recycled view; later calls reuse the holder
            // stored in the tag.
            convertView = mInflater.inflate(R.layout.item_listview_caiba_detail_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_header = (ImageView) convertView.findViewById(R.id.iv_1);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentItemBean item = mList.get(position);
        if (!TextUtils.isEmpty(item.getIcon())) {
            // The icon path is appended to a fixed base URL prefix.
            mImageLoader.displayImage("http://shop.example/api/../" + item.getIcon(), viewHolder.iv_header, mOptions);
        } else {
            // Cancelling the pending load stops a slow request started for an earlier row from
            // replacing the default avatar.
            mImageLoader.cancelDisplayTask(viewHolder.iv_header);
            viewHolder.iv_header.setImageDrawable(mDefault_header);
        }
        viewHolder.tv_content.setText(item.getContent());
        viewHolder.tv_name.setText(item.getNickname());
        if (!TextUtils.isEmpty(item.getAdd_time())) {
            // add_time holds seconds as text, so it is scaled to milliseconds; for example 1000
            // becomes 1000000. Non-numeric text makes Long.valueOf throw.
            Date date = new Date(Long.valueOf(item.getAdd_time()) * 1000);
            viewHolder.tv_time.setText(mDateFormat.format(date));
        } else {
            viewHolder.tv_time.setText("");
        }
        return convertView;
    }

    /**
     * 更新数据
     *
     * @param list List对象
     */
    public void updata(List<CommentItemBean> list) {
        // The reference is replaced, not copied, and null is accepted.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param list 追加的List对象
     */
    public void addMore(List<CommentItemBean> list) {
        // A null list is created on demand so that appending works even after updata(null).
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 在列表顶部添加新Item
     *
     * @param item 新的评论
     */
    public void addOne(CommentItemBean item) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Inserting at index 0 puts the newest comment at the top.
        mList.add( 0,item);
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView iv_header;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_content;
    }
}
