/*
 * Reports one image download to ImgDisplayActivity through messageHandler and toasts. A finished
 * bitmap and its URI are handed to the activity's executor for saving.
 */
package com.privira.pts.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Tracks one image download: 999 at start, a toast and 998 on failure or cancel, and a SaveImageTask
 * on the executor when it completes.
 */
class ImageLoadingStateListener implements ImageLoadingListener
{
    final ImgDisplayActivity imgDisplayActivity;

    ImageLoadingStateListener(ImgDisplayActivity imgDisplayActivity) {
        this.imgDisplayActivity = imgDisplayActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

        imgDisplayActivity.messageHandler.sendEmptyMessage(999);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason)
    {
        imgDisplayActivity.showToast("图片下载失败!");
        imgDisplayActivity.messageHandler.sendEmptyMessage(998);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap bitmap)
    {
        // Unlike failure and cancel, completion sends no 998 here. The bitmap is dropped unsaved
        // if the activity is finishing or has no executor.
        if (!imgDisplayActivity.isFinishing() && imgDisplayActivity.executorService != null) {
            // SaveImageTask is an inner class, so it is created through the activity instance and
            // runs on the executor, not the main thread.
            imgDisplayActivity.executorService.execute(imgDisplayActivity.new SaveImageTask(bitmap, imageUri));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        imgDisplayActivity.showToast("图片下载中断!");
        imgDisplayActivity.messageHandler.sendEmptyMessage(998);
    }
}
