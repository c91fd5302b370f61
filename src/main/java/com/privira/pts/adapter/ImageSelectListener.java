/*
 * Toggles the selection of one album image under a cap of 9 that counts both paths already stored
 * in BitmapDecoder.selectedPaths and this adapter's selectedCount. Each toggle updates the check
 * mark and overlay, adjusts selectedCount, notifies the optional listener with the new count, and
 * adds or removes the image path in the adapter's path map. At the cap, only deselection works;
 * tapping an unselected image there sends message 0 to the adapter's handler.
 */
package com.privira.pts.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.privira.pts.activity.R;
import com.privira.pts.tools.album.BitmapDecoder;
import com.privira.pts.tools.album.ImageItem;

class ImageSelectListener implements View.OnClickListener {
	private final ImageItem item;
	private final int position;
	private final AlbumImageAdapter.ImageHolder holder;
	final AlbumImageAdapter adapter;

	ImageSelectListener(AlbumImageAdapter adapter, int pos, ImageItem item,
			AlbumImageAdapter.ImageHolder holder) {
		this.adapter = adapter;
		this.position = pos;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		String picPath = this.adapter.images.get(this.position).name;
		// For example, 5 stored paths plus 3 selected here makes 8, which is below 9, so the tap
		// may toggle either way; with 4 selected here the total is 9, which falls to the capped
		// branch.
		if ((BitmapDecoder.selectedPaths.size() + this.adapter.selectedCount) < 9) {
			this.item.selected = !this.item.selected;
			if (this.item.selected) {
				this.holder.selectedMark
						.setVisibility(View.VISIBLE);
				this.holder.overlayText
						.setBackgroundResource(R.drawable.bgd_relatly_line);
				this.adapter.selectedCount++;
				if (this.adapter.selectListener != null)
					this.adapter.selectListener
							.onItemSelected(this.adapter.selectedCount);

				// The path serves as both key and value, so the same image cannot be recorded
				// twice.
				this.adapter.selectedPaths.put(picPath, picPath);
			} else if (!this.item.selected) {
				this.holder.selectedMark
						.setVisibility(View.INVISIBLE);
				this.holder.overlayText
						.setBackgroundColor(Color.TRANSPARENT);
				this.adapter.selectedCount--;
				if (this.adapter.selectListener != null)
					this.adapter.selectListener
							.onItemSelected(this.adapter.selectedCount);
				this.adapter.selectedPaths.remove(picPath);
			}
		} else if ((BitmapDecoder.selectedPaths.size() + this.adapter.selectedCount) >= 9) {
			// At or over the cap a selected item can still be released, clearing its overlay
			// background and notifying the count listener.
			if (this.item.selected) {
				// This branch runs only while selected is true, so the expression always sets it
				// to false.
				this.item.selected = !this.item.selected ? true : false;
				this.holder.selectedMark
						.setVisibility(View.INVISIBLE);
				this.holder.overlayText
						.setBackgroundColor(Color.TRANSPARENT);
				this.adapter.selectedCount--;
				if (this.adapter.selectListener != null)
					this.adapter.selectListener
							.onItemSelected(this.adapter.selectedCount);
				this.adapter.selectedPaths.remove(picPath);
			} else {
				// Sent only when the cap is reached and the tapped image is not selected; the
				// handler decides how to respond.
				final Message msg = Message.obtain(this.adapter.handler, 0);
				msg.sendToTarget();
			}
		}
	}
}
