/*
 * A Runnable that ThumbnailTask posts to the loader's main handler. When run, it hands the task's
 * bitmap, the target view and the original path to the listener. It reads task.bitmap at run time,
 * and the task assigns that field before posting.
 */
package com.privira.pts.tools.album;

import android.widget.ImageView;

/**
 * 回调
 *
 */
class ThumbnailCallback implements Runnable{

	final ThumbnailTask task;
	private final AsyncImageLoader.ImageLoadListener callback;
	private final ImageView view;
	private final String originalPath;
	
	ThumbnailCallback(ThumbnailTask task, AsyncImageLoader.ImageLoadListener callback, ImageView view, String originalPath){
		this.task = task;
		this.callback = callback;
		this.view = view;
		this.originalPath = originalPath;
	}
	
	@Override
	public void run() {
		callback.onImageLoaded(view, task.bitmap, originalPath);
	}

}
