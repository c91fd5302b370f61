/*
 * Starts ImgDisplayActivity when a thumbnail in a post's image grid is tapped. It passes the
 * grid's whole image list as "imgs" and the tapped index as "pos". The grid's adapter must be an
 * ImageGridAdapter, and the context is taken from the owning PostListAdapter.
 */
package com.privira.pts.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privira.pts.activity.ImgDisplayActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final PostListAdapter adapter;

	ImageItemClickListener(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getAdapter() != null) {
			ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
			
			Intent intent = new Intent(this.adapter.contextRef.get(),
					ImgDisplayActivity.class);
			intent.putExtra("imgs", adapter.getImages());
			intent.putExtra("pos", position);
			this.adapter.contextRef.get().startActivity(intent);
		}
	}

}
