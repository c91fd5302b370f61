/*
 * The background thread behind AsyncImageLoader.loadImage. It decodes a bitmap, falling back to
 * AlbumActivity.addIcon when decoding yields null or throws. It caches the result under cacheKey
 * and, if a listener was given, posts a ThumbnailCallback to the loader's main handler.
 */
package com.privira.pts.tools.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.privira.pts.activity.AlbumActivity;
import com.privira.pts.tools.ImageRotation;

/**
 * 获取缩略图
 *
 */
class ThumbnailTask extends Thread{
	final AsyncImageLoader loader;

	private final boolean fromFile;
	private final String path;
	private final String originalPath;
	private final String cacheKey;
	private final AsyncImageLoader.ImageLoadListener callback;
	private final ImageView target;
	
	Bitmap bitmap;
	
	ThumbnailTask(AsyncImageLoader loader, boolean fromFile, String path, String orignal, String cacheKey, AsyncImageLoader.ImageLoadListener callback, ImageView target){
		this.loader = loader;
		
		this.fromFile = fromFile;
		this.path = path;
		this.originalPath = orignal;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			// A thumbnail file is decoded at full size and then rotated. If it cannot be decoded,
			// the original is sampled by decodeSampled, which applies its own rotation.
			if(fromFile){
				
				int rotate = ImageRotation.getDegree(path);
				
				bitmap = BitmapFactory.decodeFile(path);
				if(bitmap == null){
					bitmap = loader.decodeSampled(originalPath);
				}else{
					bitmap = ImageRotation.rotate(bitmap, rotate);
				}
				
			}else{
				bitmap = loader.decodeSampled(originalPath);
			}
		} catch (Exception e) {
		}
		// This line is also reached after any exception, because the catch is empty. The
		// placeholder is cached like a real image, so later cache hits return it.
		if(bitmap == null) bitmap = AlbumActivity.addIcon;
		
		Log.e(loader.tag, "-------thumb------" + bitmap);
		loader.cacheBitmap(cacheKey, bitmap);
		
		// Without a listener, the result is only cached and the view is not set here.
		if(callback != null){
			loader.mainHandler.post(new ThumbnailCallback(this, callback, target, originalPath));
		}
		
	}
	
}
