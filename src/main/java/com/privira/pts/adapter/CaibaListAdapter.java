/*
 * Binds a list of CaibaBean rows into a list view, each row showing a title, a count string and a
 * banner image. The image is loaded through the shared ImageLoader, or a default drawable is shown
 * when the bean has no image path. Callers replace or extend the rows with setItems and
 * appendItems, and adjustCount edits one row's count in place. Each of these calls
 * notifyDataSetChanged so the view redraws.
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
import com.privira.pts.data.newest.CaibaBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CaibaListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private WeakReference<Context> contextRef;
    private DisplayMetrics displayMetrics;

    private List<CaibaBean> items;
    private ImageLoader imageLoader;
    private Drawable defaultDrawable;
    private DisplayImageOptions displayOptions;

    /**
     * Keeps the caller's list by reference; null is allowed and makes getCount report 0.
     */
    public void setItems(List<CaibaBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list already held, which may be the caller's own list from the constructor or
     * setItems, so that list grows too; a null list is first replaced by a new ArrayList.
     */
    public void appendItems(List<CaibaBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<CaibaBean>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class CaibaViewHolder {
        public TextView titleView;
        public TextView descView;
        public ImageView imageView;
    }

    public CaibaListAdapter(Context context, List<CaibaBean> items) {
        contextRef = new WeakReference<Context>(context);
        // Screen metrics, inflater, default drawable and image options are all read once here, so
        // later layout math uses the screen width at construction time.
        displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        inflater = LayoutInflater.from(contextRef.get());
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        defaultDrawable = contextRef.get().getResources().getDrawable(R.drawable.default_640x300);
        displayOptions = ImageOptionsFactory.getBannerOptions();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaibaViewHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_caiba,null);
            holder = new CaibaViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_1);
            // Once the views are found, the image height is derived from the screen width: on a
            // 1080-pixel-wide screen it becomes 315 * 1080 / 480 = 708 pixels, and multiplying
            // before the integer division keeps the truncation to the final step.
            holder.descView = (TextView) convertView.findViewById(R.id.tv_2);
            //图片高度按屏宽 480:315 的比例
            holder.imageView.getLayoutParams().height = 315 * displayMetrics.widthPixels / 480;
            convertView.setTag(holder);
        }
        else {
            // A recycled row already carries its holder from the inflation path, so the
            // findViewById lookups run once per row view.
            holder = (CaibaViewHolder) convertView.getTag();
        }

        //设置数据
        CaibaBean bean = items.get(position);
        // Every field is rebound on each call because convertView may still show another
        // position's data.
        holder.titleView.setText(bean.getTitle());
        holder.descView.setText(bean.getCount());

        // A non-empty path is appended to a fixed base prefix and loaded asynchronously. Otherwise
        // any load still pending for this recycled ImageView is cancelled first, so it cannot
        // later overwrite the default drawable.
        if(!TextUtils.isEmpty(bean.getImage()) ) {
            imageLoader.displayImage("http://shop.example/api/../" + bean.getImage(), holder.imageView, displayOptions);
        }else {
            imageLoader.cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(defaultDrawable);
        }



        return convertView;
    }

    /**
     * Finds the row whose id equals caibaId and changes its count string by one. Way "0"
     * decrements only while the count is above 0, way "1" increments, and any other way changes
     * nothing. An empty count is treated as 0; otherwise the count must be a decimal integer
     * string. Example: count "3" with way "0" becomes "2". The method returns after the first
     * change, while a matching row left unchanged lets the loop go on to later rows.
     */
    public void adjustCount(String caibaId,String way){
        if(items != null && items.size() > 0) {
            for(int i = 0; i < items.size(); i++) {
                CaibaBean bean = items.get(i);
                if(bean.getId().equals(caibaId)) {
                    int count = 0;
                    if(!TextUtils.isEmpty(bean.getCount())){
                        count = Integer.valueOf(bean.getCount());
                    }
                    if("0".equals(way) && count > 0){
                        count -= 1;
                        bean.setCount(count+"");
                        this.notifyDataSetChanged();
                        return;
                    }else if("1".equals(way)){
                        count += 1;
                        bean.setCount(count + "");
                        this.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


}
