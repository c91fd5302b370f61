package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouGroupBean;
import com.privira.pts.tools.CircleBitmapMaker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表 (CaiYouGroupActivity): each row shows the group's name and member count; tapping the row or
 * its image opens the group chat.
 */
public class GroupListAdapter2 extends BaseAdapter {

    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    private List<CaiYouGroupBean> groups;
    private Bitmap placeholderBitmap;

    public GroupListAdapter2(Context context, List<CaiYouGroupBean> groups) {
        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(contextRef.get());
        this.groups = groups;
        DisplayMetrics displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        placeholderBitmap = CircleBitmapMaker.createRingBitmap(
                (int) (70 * displayMetrics.scaledDensity), (int) (70 * displayMetrics.scaledDensity), 0xfff2d03b);
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CaiYouGroupBean group = groups.get(position);

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_caiyou_group, null);
            holder = new GroupViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_1);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_2);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.linear_1);
            holder.imageView.setImageBitmap(placeholderBitmap);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleText.setText(group.getGroupName());
        holder.countText.setText(group.getMembers() != null ? "(" + group.getMembers().size() + ")" : "(0)");
        holder.layout.setOnClickListener(new GroupClickListener(this, group));
        holder.imageView.setOnClickListener(new GroupClickListenerAlt(this, group));

        return convertView;
    }

    /**
     * Shows the given groups (a new list of the group API's reply).
     */
    public void replaceGroups(List<CaiYouGroupBean> groups) {
        this.groups = new ArrayList<CaiYouGroupBean>(groups);
        notifyDataSetChanged();
    }

    class GroupViewHolder {
        public TextView titleText;
        public TextView countText;
        public ImageView imageView;
        public LinearLayout layout;
    }
}
