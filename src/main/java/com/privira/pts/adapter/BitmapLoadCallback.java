/*
 * Puts an asynchronously loaded bitmap into its ImageView only if the URL passed as the first
 * extra parameter equals the URL stored in the view's tag.
 */
package com.privira.pts.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.privira.pts.tools.album.AsyncImageLoader;

//图片下载完成回调
class BitmapLoadCallback implements AsyncImageLoader.ImageLoadListener {
	
	final AlbumImageAdapter adapter;
	
	BitmapLoadCallback(AlbumImageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... params) {
		if (imageView != null && bmp != null) {
			String url = (String) params[0];
			String url2 = (String) imageView.getTag();
			// A recycled view may have asked for another image since this load began, so a bitmap
			// whose URL differs from the tag is logged and dropped.
			if (url != null && url.equals(url2)) {
				imageView.setImageBitmap(bmp);
			} else {
				Log.e(this.adapter.TAG, "callback, bmp not match");
			}
		} else {
			Log.e(this.adapter.TAG, "callback, bmp null");
		}
	}
}
