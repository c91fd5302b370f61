/*
 * Shows the bitmaps picked for a post in a grid of square cells, with an add tile after them,
 * reading the static lists in BitmapDecoder directly. getCount decides how many cells exist,
 * capped at nine. getView fills each cell either from selectedBitmaps or with the add drawable.
 * removeImage deletes one entry from the shared lists and redraws, which lets the add tile return
 * once fewer than nine remain.
 */
package com.privira.pts.adapter;

import android.content.Context;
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

public class AlbumGridAdapter extends BaseAdapter {

	/**
	 * Held weakly so the adapter does not keep the context alive; the constructor dereferences it
	 * at once, so it must be live then.
	 */
	private WeakReference<Context> contextRef;
	private AbsListView.LayoutParams itemLayoutParams;
	private LayoutInflater inflater;
	private DisplayMetrics metrics;
	private Drawable addDrawable;

	public AlbumGridAdapter(Context context) {
		this.contextRef = new WeakReference<Context>(context);
		this.metrics = this.contextRef.get().getResources().getDisplayMetrics();
		// A quarter of the screen width after subtracting 60 scaled pixels; for example, 1080 px
		// at scaledDensity 3 gives (1080 − 180) / 4 = 225 px.
		int itemSize = (int) ((metrics.widthPixels - 60 * metrics.scaledDensity)) / 4;
		this.itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
		this.addDrawable = this.contextRef.get().getResources().getDrawable(R.drawable.ic_caiyouquan_add_gray);
		this.inflater = LayoutInflater.from(this.contextRef.get());
	}

	@Override
	public int getCount() {
		// A null list gives 1 cell (the add tile only); 3 bitmaps give 4 (three plus the add
		// tile); 9 or more give 9, with no add tile.
		int count = 9;
		
		if(BitmapDecoder.selectedBitmaps != null) {
			if(BitmapDecoder.selectedBitmaps.size() < 9) {
				count = BitmapDecoder.selectedBitmaps.size() + 1;
			}
		}
		else {
			count = 1;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		if (position < BitmapDecoder.selectedBitmaps.size()) {
			return BitmapDecoder.selectedBitmaps.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_caiyouquan_add, null);
			
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_1);
			holder.badge = (ImageView) convertView.findViewById(R.id.iv_2);
			
			// Uses the same size formula as the constructor; it is applied only on inflation,
			// because a recycled view keeps its sizing.
			holder.image.getLayoutParams().width = (int) (metrics.widthPixels - 60 * metrics.scaledDensity) / 4;
			holder.image.getLayoutParams().height = (int) (metrics.widthPixels - 60 * metrics.scaledDensity) / 4;
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every cell before the last shows a bitmap with the badge visible.
		if(position != (getCount() - 1)) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(BitmapDecoder.selectedBitmaps.get(position));
		}
		else {
			// The last cell is the add tile unless nine bitmaps fill the grid; in that case it
			// shows the bitmap at index 8.
			if(BitmapDecoder.selectedBitmaps == null || BitmapDecoder.selectedBitmaps.size() < 9) {
				holder.badge.setVisibility(View.INVISIBLE);
				holder.image.setImageDrawable(addDrawable);
			}
			else {
				holder.badge.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(BitmapDecoder.selectedBitmaps.get(position));
			}
		}

		return convertView;
	}
	
	public void refresh() {
		this.notifyDataSetChanged();
	}
	
	public void removeImage(int position) {
		// The call is ignored when the list is null or the position is past its end.
		if(BitmapDecoder.selectedBitmaps != null && position < BitmapDecoder.selectedBitmaps.size()) {
			BitmapDecoder.selectedBitmaps.remove(position);
			// Keeps the count and the path list aligned with the bitmap list; the path is removed
			// at the same index, so both lists must share the same order.
			BitmapDecoder.selectedCount = BitmapDecoder.selectedBitmaps.size();
			BitmapDecoder.selectedPaths.remove(position);
			this.notifyDataSetChanged();
		}
	}

	class ViewHolder {
		public ImageView image;
		public ImageView badge;
	}

}
