package com.privira.pts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privira.pts.data.newest.CaiYouGroupBean;

import java.util.List;

/**
 * 群组列表 (CaiYouGroupActivity): GroupListAdapter's rows, where tapping the row or its image opens
 * the group chat.
 */
public class GroupListAdapter2 extends GroupListAdapter {

    public GroupListAdapter2(Context context, List<CaiYouGroupBean> groups) {
        super(context, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        CaiYouGroupBean group = (CaiYouGroupBean) getItem(position);
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        holder.layout.setOnClickListener(new GroupClickListener(this, group));
        holder.imageView.setOnClickListener(new GroupClickListenerAlt(this, group));
        return convertView;
    }

    /**
     * Shows the given groups (a new list of the group API's reply).
     */
    public void replaceGroups(List<CaiYouGroupBean> groups) {
        setGroups(groups);
    }
}
