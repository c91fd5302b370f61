/*
 * Lists CaiYouGroupBean items, each with a name, a member count in parentheses, and an image whose
 * clicks go to a GroupClickListener holding this adapter and that group. Rows are recycled through
 * a view holder. The constructor builds one placeholder bitmap sized from screen density and
 * shares it among all rows. setGroups copies the list it is given before showing it.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouGroupBean;
import com.privira.pts.tools.CircleBitmapMaker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜友分组-列表项适配器
 */
public class GroupListAdapter extends BaseAdapter {

    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    private List<CaiYouGroupBean> groups;
    private DisplayMetrics displayMetrics;
    private Bitmap placeholderBitmap;
    private ImageLoader imageLoader;
    private Drawable defaultHeadDrawable;

    public GroupListAdapter(Context context, List<CaiYouGroupBean> groups) {
        // The context is read through the weak reference right away, while the constructor
        // argument still holds it.
        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(contextRef.get());
        this.groups = groups;
        this.displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        // Built once from 70 × scaledDensity (210 at scaledDensity 3) through
        // CircleBitmapMaker.createRingBitmap and shared by every row's image.
        placeholderBitmap = CircleBitmapMaker.createRingBitmap(
                (int) (70 * displayMetrics.scaledDensity), (int) (70 * displayMetrics.scaledDensity), 0xfff2d03b);
        imageLoader = ImageLoader.getInstance();
        defaultHeadDrawable = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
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

            // The placeholder is set only when the row is first inflated. Rebinding a recycled row
            // leaves its image as it was.
            holder.imageView.setImageBitmap(placeholderBitmap);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleText.setText(group.getName());
        // A null member list shows "(0)"; otherwise the list size is shown, so three members give
        // "(3)".
        holder.countText.setText(group.getMembers() != null ? "(" + group.getMembers().size() + ")" : "(0)");
        // A new listener is created on each bind, so a recycled row's image acts on the group it
        // now shows.
        holder.imageView.setOnClickListener(new GroupClickListener(this, group));

        return convertView;
    }

    public void setGroups(List<CaiYouGroupBean> groups) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter. A
        // null argument throws NullPointerException.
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
