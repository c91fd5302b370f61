/*
 * Draws the picked-image grid from the static lists in BitmapDecoder, so this adapter and the
 * image picker share state rather than holding their own. getCount and getView together decide
 * whether the last cell is the add tile or a ninth image. removeIndex changes that shared state
 * and then refreshes the grid. Each cell is a square that is a quarter of the screen width after
 * 60 scaled-density units are taken off.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privira.pts.activity.R;
import com.privira.pts.tools.album.BitmapDecoder;

import java.lang.ref.WeakReference;

/**
 * Grid of the picked images held in the shared BitmapDecoder.selectedBitmaps list, plus a trailing add tile while fewer
 * than 9 are picked.
 */
public class CaiYouQuanAddGridAdapter extends BaseAdapter {

    private WeakReference<Context> mReference;
    private DisplayMetrics mDisplayMetrics;
    private AbsListView.LayoutParams mParams;
    private Drawable mDr_add;
    private LayoutInflater mInflater;

    public CaiYouQuanAddGridAdapter(Context context) {
        mReference = new WeakReference<Context>(context);
        mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
        // For example, with widthPixels 1080 and scaledDensity 3: (1080 - 180) / 4 = 225 px per
        // side.
        int size = (int)(mDisplayMetrics.widthPixels - mDisplayMetrics.scaledDensity * 60) / 4;
        mParams = new AbsListView.LayoutParams(size, size);
        mDr_add = mReference.get().getResources().getDrawable(R.drawable.ic_caiyouquan_add_gray);
        mInflater = LayoutInflater.from(mReference.get());
    }

    @Override
    public int getCount() {
        // A null list gives 1 cell, the add tile. Fewer than 9 images give size + 1 cells, for
        // example 3 images make 4 cells. With 9 or more images, the count stays at 9 and there is
        // no add tile.
        return (BitmapDecoder.selectedBitmaps != null) ? ((BitmapDecoder.selectedBitmaps.size() < 9) ? (BitmapDecoder.selectedBitmaps.size() + 1) : 9) : 1;
    }

    @Override
    public Object getItem(int position) {
        // The add-tile position returns null because it has no bitmap.
        return ((position < BitmapDecoder.selectedBitmaps.size()) ? (Bitmap) BitmapDecoder.selectedBitmaps.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gridview_caiyouquan_add, null);
            holder = new ViewHolder();
            holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_2);
            // The cell size is recomputed with the same formula as mParams and written into the
            // inflated ImageView's own layout params.
            holder.iv_content.getLayoutParams().width = (int)(mDisplayMetrics.widthPixels - mDisplayMetrics.scaledDensity * 60) / 4;
            holder.iv_content.getLayoutParams().height = (int)(mDisplayMetrics.widthPixels - mDisplayMetrics.scaledDensity * 60) / 4;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last cell is the add tile unless 9 or more images are picked. In that case it shows
        // image 8 with its delete badge, like any other image cell.
        if (position == getCount() - 1) {
            if (BitmapDecoder.selectedBitmaps != null) {
                if (BitmapDecoder.selectedBitmaps.size() >= 9) {
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    holder.iv_content.setImageBitmap(BitmapDecoder.selectedBitmaps.get(position));
                } else {
                    holder.iv_delete.setVisibility(View.INVISIBLE);
                    holder.iv_content.setImageDrawable(mDr_add);
                }
            } else {
                holder.iv_delete.setVisibility(View.INVISIBLE);
                holder.iv_content.setImageDrawable(mDr_add);
            }
        } else {
            // Positions before the last always map to a picked image, which shows a delete badge.
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_content.setImageBitmap(BitmapDecoder.selectedBitmaps.get(position));
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_content;
        public ImageView iv_delete;
    }

    public void updata() {
        notifyDataSetChanged();
    }

    /**
     * 移除对应的索引
     *
     * @param index
     */
    public void removeIndex(int index) {
        // The bitmaps, paths and count are kept in step: the same index is removed from both lists, and the count
        // follows the new size.
        if ((BitmapDecoder.selectedBitmaps != null) && (index < BitmapDecoder.selectedBitmaps.size())) {
            BitmapDecoder.selectedBitmaps.remove(index);
            BitmapDecoder.selectedCount = BitmapDecoder.selectedBitmaps.size();
            BitmapDecoder.selectedPaths.remove(index);
            // The refresh brings the add tile back once the count drops below 9. For example,
            // removing index 2 from 9 images leaves 8 images, so getCount gives 9 with the add
            // tile last.
            notifyDataSetChanged();
        }
    }

}
