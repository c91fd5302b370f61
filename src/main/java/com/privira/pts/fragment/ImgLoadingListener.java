/*
 * Drives ImgDisplayFragment's progress bar from image loader callbacks: the bar shows when a load
 * starts and hides when it fails, completes or is cancelled. The listener reads the fragment's
 * progressBar and attacher fields directly, so both must be set before any load begins.
 */
package com.privira.pts.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImgLoadingListener extends SimpleImageLoadingListener {

    final ImgDisplayFragment fragment;

    ImgLoadingListener(ImgDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        // Only a successful load refreshes the attacher, once the view holds the new bitmap.
        fragment.attacher.update();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
