/*
 * Shows a grid of images, each cell a thumbnail with a selection mark and an overlay text view
 * whose background reflects the selected state. Views are recycled through an ImageHolder kept as
 * the view tag. Thumbnails come from an AsyncImageLoader with a BitmapLoadCallback built on this
 * adapter. Each thumbnail gets an ImageSelectListener carrying the adapter, position, item and
 * holder. Calling release clears the loader's cache.
 */
package com.privira.pts.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.tools.album.AsyncImageLoader;
import com.privira.pts.tools.album.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumImageAdapter extends BaseAdapter {
    public ItemSelectListener selectListener = null;
    final String TAG = getClass().getSimpleName();
    Activity activity;
    List<ImageItem> images;
    public Map<String,String> selectedPaths = new HashMap<String,String>();
    int selectedCount=0;
    AsyncImageLoader albumLoader;
    Handler handler;
    AsyncImageLoader.ImageLoadListener callback = new BitmapLoadCallback(this);


    public AlbumImageAdapter(Activity activity,List<ImageItem> images, Handler handler) {
        this.activity = activity;
        this.images = images;
        this.albumLoader = new AsyncImageLoader();
        this.handler = handler;

    }

    @Override
    public int getCount() {
        if (this.images != null)
            return this.images.size();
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

    @Override
    public View getView(final int position, View view, ViewGroup root) {
        ImageHolder holder = null;
        if (view == null) {
            holder = new ImageHolder();
            view = View.inflate(this.activity, R.layout.item_image_grid, null);
            holder.thumbnail = (ImageView) view.findViewById(R.id.image);
            holder.selectedMark = (ImageView) view
                    .findViewById(R.id.isselected);
            holder.overlayText = (TextView) view.findViewById(R.id.item_image_grid_text);
            // The mark drawable is set once at inflation; binding only switches its visibility.
            holder.selectedMark.setImageResource(R.drawable.icon_data_select);
            view.setTag(holder);
        } else
            holder = (ImageHolder) view.getTag();

        ImageItem image = this.images.get(position);
        // The tag is the item's name, the same value passed to loadImage as the source path.
        holder.thumbnail.setTag(image.name);
        albumLoader.loadImage(holder.thumbnail, image.thumbPath, image.name, callback);
        // Both branches reset the mark and the overlay, because a recycled view may still carry
        // the other state; INVISIBLE keeps the mark's space, so the cell layout does not shift.
        if (image.selected) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.overlayText.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
            holder.overlayText.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new listener is attached on every bind, so it refers to this position and item rather
        // than whatever the view showed before.
        holder.thumbnail.setOnClickListener(new ImageSelectListener(this,position,image,holder));

        return view;
    }

    public void release() {
        if (albumLoader != null)
            albumLoader.clearCache();
    }



    /**
     * Receives an item by position; selectListener holds the implementation and is null by
     * default.
     */
    public interface ItemSelectListener{
        void onItemSelected(int position);
    }
    class ImageHolder {
        private ImageView thumbnail;
        ImageView selectedMark;
        TextView overlayText;
    }
}
