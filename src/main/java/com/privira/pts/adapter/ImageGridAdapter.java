/*
 * Shows a grid of square images from a list of relative paths. Each cell is a plain ImageView
 * sized once in the constructor and filled through the shared ImageLoader. setImages swaps the
 * list and refreshes, and getImages returns the same list object the adapter holds.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 图片墙的适配器
 */
public class ImageGridAdapter extends BaseAdapter {
    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    private ArrayList<String> images;
    private AbsListView.LayoutParams itemParams;
    private ImageLoader imageLoader;
    private DisplayMetrics metrics;

    public ImageGridAdapter(Context context, ArrayList<String> images) {
        this.contextRef = new WeakReference(context);
        this.inflater = LayoutInflater.from((Context) this.contextRef.get());
        this.metrics = context.getResources().getDisplayMetrics();
        this.imageLoader = ImageLoader.getInstance();
        // Screen width minus 90 scaled units, split three ways; the cast to int comes first, so
        // the division is integer. Example: 1080 px wide at scaled density 3 gives (1080 - 270) /
        // 3 = 270 px squares.
        int width = (int) (metrics.widthPixels - 90 * metrics.scaledDensity) / 3;
        this.itemParams = new AbsListView.LayoutParams(width, width);
        this.images = images;
    }

    @Override
    public int getCount() {
        //如果图地址的集合为空返回0
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //显示图片
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        if (convertView == null) {
            // No holder is needed because the view itself is the cell; recycled cells keep their
            // layout params and scale type.
            imageView = new ImageView((Context) this.contextRef.get());
            imageView.setLayoutParams(this.itemParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }

        String url = images.get(position);
        // The path is appended to a fixed server base address and loaded with the loader's default
        // options.
        imageLoader.displayImage("http://app-server.example/api/../" + url, imageView);
        return imageView;
    }

    //设置图片
    public void setImages(ArrayList<String> addImages) {
        this.images = addImages;
        notifyDataSetChanged();
    }

    //获取的图片
    public ArrayList<String> getImages() {
        return this.images;
    }
}
