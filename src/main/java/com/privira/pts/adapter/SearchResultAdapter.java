/*
 * Shows user search results, each row as an avatar plus a name. The adapter copies the given list
 * both in the constructor and in setBeans, so later changes to the caller's list are not seen
 * until setBeans is called again. Avatars load through the shared ImageLoader; when a result has
 * no avatar path, any pending task is cancelled and a placeholder is shown.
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
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 采友搜索结果列表的适配器
 */
public class SearchResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CaiYouInfoItemBean> beans;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private WeakReference<Context> contextRef;
    private Drawable placeholder;

    //每个子项目的组件
    class SearchHolder {
        public ImageView avatar;
        public TextView nameText;
    }

    public SearchResultAdapter(Context context, List<CaiYouInfoItemBean> list) {
        this.contextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(contextRef.get());
        // Passing a null list throws here, as it does in setBeans, so beans is never null after
        // construction.
        this.beans = new ArrayList(list);
        this.imageOptions = ImageOptionsFactory.getAvatarOptions();
        this.imageLoader = ImageLoader.getInstance();
        this.placeholder = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
    }

    @Override
    public int getCount() {
        if (this.beans != null) {
            return this.beans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_listview_caiyou_search_result, null);
            holder = new SearchHolder();
            holder.avatar = ((ImageView) convertView.findViewById(R.id.iv_1));
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_1));
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }
        CaiYouInfoItemBean bean = (CaiYouInfoItemBean) this.beans.get(position);
        //获取图片并显示
        if (!TextUtils.isEmpty(bean.getHeader())) {
            // The header path is appended to a fixed server base address and loaded with the
            // shared avatar options.
            this.imageLoader.displayImage("http://app-server.example/api/../" + bean.getHeader(), holder.avatar, this.imageOptions);
        } else {
            // Cancelling first stops an earlier load for this recycled view from landing after the
            // placeholder is set.
            this.imageLoader.cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(this.placeholder);
        }

        //获取姓名
        holder.nameText.setText(bean.getName());
        return convertView;
    }

    //设置数据
    public void setBeans(List<CaiYouInfoItemBean> list) {
        // A fresh copy each time, so the adapter never shares its list with the caller.
        this.beans = new ArrayList(list);
        notifyDataSetChanged();
    }
}
