/*
 * Shows a list of ShopBean entries, each row with an image loaded through the shared ImageLoader
 * and text fields for title, zan, distance and type. Rows keep a holder in the view's tag so
 * recycled views skip the findViewById lookups. setItems replaces the list and appendItems extends
 * it, and both are followed by a refresh.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {

    private boolean enabled = true;
    private List<ShopBean> items;
    private LayoutInflater inflater;

    public ShopListAdapter(Context context,List<ShopBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id comes from the bean's own id, so ids follow the data rather than the
        // position.
        return items.get(i).getId();
    }

    public void setItems(List<ShopBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * New items go into the list already held, which may be the caller's list from the constructor
     * or setItems; a null list is first replaced by an empty ArrayList.
     */
    public void appendItems(List<ShopBean> items){
        if(this.items == null){
            this.items = new ArrayList<ShopBean>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ShopViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView zanView;
        TextView distanceView;
        TextView typeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_listview_local_caishang,null);
            holder = new ShopViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_shop);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.zanView = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        //设置数据
        ShopBean item = items.get(position);

        // The image path is joined to a fixed base prefix and requested on every bind, so each
        // rebind points this recycled ImageView at the current row's image.
        ImageLoader.getInstance().displayImage("http://shop.example/"+item.getImage(), holder.imageView);
        holder.titleView.setText(item.getTitle());
        holder.zanView.setText(item.getZan());
        holder.distanceView.setText(item.getDistance());
        holder.typeView.setText(item.getType());


        return convertView;
    }

}
