/*
 * Fills a list or grid with one cell per image folder, showing the folder's name, its count and a
 * thumbnail of the folder's first image. Cells are recycled through a BucketHolder kept as the
 * view tag. Thumbnails are fetched by an AsyncImageLoader, whose results come back through one
 * AlbumBucketCallback bound to this adapter. Calling release clears the loader's cache.
 */
package com.privira.pts.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.tools.album.AsyncImageLoader;
import com.privira.pts.tools.album.ImageFolder;

import java.util.List;

public class AlbumBucketAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    Activity activity;
    List<ImageFolder> buckets;
    AsyncImageLoader albumLoader;
    /**
     * One listener instance serves every cell; it gets this adapter so it can log under the
     * adapter's TAG.
     */
    AsyncImageLoader.ImageLoadListener callback = new AlbumBucketCallback(this);
    DisplayMetrics metrics;

    public AlbumBucketAdapter(Activity activity, List<ImageFolder> bucketList) {
        this.activity = activity;
        this.buckets = bucketList;
        this.metrics = activity.getResources().getDisplayMetrics();
        albumLoader = new AsyncImageLoader();
    }

    @Override
    public int getCount() {
        if (this.buckets != null)
            return this.buckets.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void release() {
        if (albumLoader != null)
            albumLoader.clearCache();
    }

    @Override
    public View getView(int position, View view, ViewGroup root) {
        BucketHolder holder = null;
        if (view == null) {
            holder = new BucketHolder();
            view = View.inflate(this.activity, R.layout.item_image_bucket,
                    null);
            holder.thumbnail = (ImageView) view.findViewById(R.id.image);
            holder.selectedMark = (ImageView) view
                    .findViewById(R.id.isselected);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.countText = (TextView) view.findViewById(R.id.count);
            // Each thumbnail is a square half the screen width after taking off 30 scaled pixels:
            // on a 1080-pixel screen with scaledDensity 3 that is (1080 - 90) / 2 = 495 pixels a
            // side. The size is set only at inflation, and recycled views keep it.
            holder.thumbnail.getLayoutParams().width = (int) (metrics.widthPixels - 30 * metrics.scaledDensity) / 2;
            holder.thumbnail.getLayoutParams().height = (int) (metrics.widthPixels - 30 * metrics.scaledDensity) / 2;
            view.setTag(holder);
        } else
            holder = (BucketHolder) view.getTag();
        ImageFolder bucket = this.buckets.get(position);
        holder.countText.setText("" + bucket.count);
        holder.nameText.setText(bucket.name);
        // The selection mark is hidden on every bind, recycled views included.
        holder.selectedMark.setVisibility(View.GONE);

        if (bucket.images != null && bucket.images.size() > 0) {
            String thumbPath = bucket.images.get(0).thumbPath;
            String sourcePath = bucket.images.get(0).name;
            // The view is tagged with the same source path that is passed to loadImage, which is
            // what the callback compares against before showing a bitmap.
            holder.thumbnail.setTag(sourcePath);
            albumLoader.loadImage(holder.thumbnail, thumbPath, sourcePath,
                    callback);
        } else {
            // Clearing the bitmap stops a recycled cell from still showing the previous folder's
            // thumbnail.
            holder.thumbnail.setImageBitmap(null);
            Log.e(TAG, "no images in bucket " + bucket.name);
        }
        return view;
    }

    class BucketHolder {
        private ImageView thumbnail;
        private ImageView selectedMark;
        private TextView nameText;
        private TextView countText;
    }
}
