/*
 * Fills a grid with square image cells, one per URL path string. Each cell is loaded through the
 * shared ImageLoader with avatar options, with a default head drawable for empty entries. Cells
 * are plain ImageViews built in code, all sized from one layout-params object computed in the
 * constructor; setUrls swaps the whole list and refreshes the grid.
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

public class ImageGridAdapter2 extends BaseAdapter {

    private WeakReference<Context> contextRef;
    private DisplayMetrics displayMetrics;
    private List<String> urls;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Drawable defaultDrawable;
    private AbsListView.LayoutParams layoutParams;

    public ImageGridAdapter2(Context context,List<String> urls) {

        contextRef = new WeakReference<Context>(context);
        displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        // The cell side is the screen width minus 70 scaled pixels of margin, split six ways; the
        // cast truncates before the integer division. Example: 1080 px at scaledDensity 3 gives
        // (1080 - 210) / 6 = 145.
        int width = (int) (displayMetrics.widthPixels - (35 + 35) * displayMetrics.scaledDensity )/6;
        layoutParams = new AbsListView.LayoutParams(width,width);

        this.urls = urls;
        this.displayOptions = ImageOptionsFactory.getAvatarOptions();
        defaultDrawable = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return urls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView = null;

        if(convertView == null) {
            imageView = new ImageView(this.contextRef.get());
            // Every cell shares the same LayoutParams instance, so all cells stay the same square
            // size.
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            imageView = (ImageView) convertView;
        }

        String url = urls.get(position);
        if(!TextUtils.isEmpty(url)){
            imageLoader.displayImage("http://shop.example/api/../" + url, imageView, displayOptions);
        }
        else {
            // Cancelling first stops an earlier load for this reused view from replacing the
            // default drawable.
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageDrawable(defaultDrawable);
        }

        return imageView;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }


}
