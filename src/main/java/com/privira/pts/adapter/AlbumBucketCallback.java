/*
 * Receives bitmaps from AsyncImageLoader and puts one into its ImageView only when the first extra
 * parameter equals that view's current tag, so a bitmap for a view that has since been retagged is
 * dropped; mismatches and null results are logged under the owning adapter's TAG.
 */
package com.privira.pts.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.privira.pts.tools.album.AsyncImageLoader;

class AlbumBucketCallback implements AsyncImageLoader.ImageLoadListener {
    final AlbumBucketAdapter owner;

    AlbumBucketCallback(AlbumBucketAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                              Object... params) {
        if (imageView != null && bitmap != null) {
            // The first extra parameter is cast to String, so any other type there throws
            // ClassCastException.
            String url = (String) params[0];
            // only apply the bitmap if the view still shows the requested image
            if (url != null && url.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(owner.TAG, "callback, bmp not match");
            }
        } else {
            Log.e(owner.TAG, "callback, bmp null");
        }
    }
}
