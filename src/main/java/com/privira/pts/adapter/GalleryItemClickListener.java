/*
 * Opens ImgDisplayActivity when an image in a feed row's grid is tapped, passing the grid
 * adapter's image list as "imgs" and the tapped index as "pos".
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privira.pts.activity.ImgDisplayActivity;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final HomepageAdapter homepageAdapter;

	GalleryItemClickListener(HomepageAdapter adapter) {
		this.homepageAdapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		// The adapter is null for a feed item without images, because HomepageAdapter clears it
		// then; such a tap starts nothing.
		if (adapter.getAdapter() != null) {
			ImageGridAdapter gridAdapter = (ImageGridAdapter) adapter
					.getAdapter();
			// Uses the feed adapter's weakly held context both to build the intent and to start
			// the activity.
			Intent intent = new Intent((Context) this.homepageAdapter.contextRef.get(),
					ImgDisplayActivity.class);
			intent.putExtra("imgs", gridAdapter.getImages());
			intent.putExtra("pos", pos);
			((Context) this.homepageAdapter.contextRef.get()).startActivity(intent);
		}
	}
}
