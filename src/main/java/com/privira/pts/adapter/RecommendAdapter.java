/*
 * Shows recommended users, each row with an avatar, a name and an optional description line. Rows
 * reuse a holder stored in the view tag, and each getView call rewrites every field, so a recycled
 * row never shows a stale avatar or stale text. setItems replaces the list and addItems appends to
 * it, and both refresh the view.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouNearbyItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 采友推荐列表的适配器
 */
public class RecommendAdapter extends BaseAdapter {
    private List<CaiYouNearbyItemBean> items;
    private LayoutInflater inflater;
    private WeakReference<Context> contextRef;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    private Drawable placeholder;

    //子项目组建的类
    class RecommendHolder {
        public ImageView avatar;
        public TextView nameText;
        public TextView subtitleText;
    }

    //构造函数初始化
    public RecommendAdapter(Context context, List<CaiYouNearbyItemBean> items) {
        this.contextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(contextRef.get());
        this.items = items;
        //初始化加载图片信息
        this.imageLoader = ImageLoader.getInstance();
        this.imageOptions = ImageOptionsFactory.getAvatarOptions();
        // Placeholder for rows without an avatar path, loaded once and shared by all rows.
        this.placeholder = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_listview_caiyou_recommend, null);
            holder = new RecommendHolder();
            holder.avatar = ((ImageView) convertView.findViewById(R.id.iv_1));
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_1));
            holder.subtitleText = ((TextView) convertView.findViewById(R.id.tv_2));
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }

        CaiYouNearbyItemBean item = (CaiYouNearbyItemBean) this.items.get(position);
        holder.nameText.setText(item.getName());
        //副标题，为空时隐藏
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.getDescription());
        } else {
            // INVISIBLE keeps the line's space in the layout. The text is still set so that a
            // recycled row drops the previous description.
            holder.subtitleText.setVisibility(View.INVISIBLE);
            holder.subtitleText.setText(item.getDescription());
        }

        //获取头像
        if (!TextUtils.isEmpty(item.getHeader())) {
            // The avatar path is appended to a fixed server base address and loaded with the
            // shared avatar options.
            this.imageLoader.displayImage("http://app-server.example/" + item.getHeader(), holder.avatar, this.imageOptions);
        } else {
            // Cancelling first stops a load started for the row's previous item from later
            // replacing the placeholder.
            this.imageLoader.cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(this.placeholder);
        }
        return convertView;
    }

    //设置子项目内容
    public void setItems(List<CaiYouNearbyItemBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    //在最后一个子项目添加
    public void addItems(List<CaiYouNearbyItemBean> list) {
        // Null input is ignored. A null list is created before appending, so adding still works
        // after the adapter was built with null.
        if (list != null) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }
}
