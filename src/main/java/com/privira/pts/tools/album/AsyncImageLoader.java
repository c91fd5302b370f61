/*
 * Loads album thumbnails into ImageViews. loadImage uses the thumbnail path as cache key when
 * given, otherwise the original path. It serves a still-live bitmap from a soft-reference memory
 * cache; otherwise it clears the view and starts a ThumbnailTask thread. That task decodes the
 * image, calls cacheBitmap, and posts the listener call to mainHandler. On a miss, only the
 * listener receives the bitmap; loadImage itself sets the view only on a cache hit.
 */
package com.privira.pts.tools.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.privira.pts.tools.ImageRotation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader {
	
	public interface ImageLoadListener{
		public void onImageLoaded(ImageView view, Bitmap bitmap, Object... object);
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the loader, which is where ThumbnailTask's
	 * listener calls run.
	 */
	public Handler mainHandler = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure. An entry
	 * whose bitmap is gone is treated as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
	
	public AsyncImageLoader(){
		
	}
	
	public void cacheBitmap(String path,Bitmap bitmap){
		if(TextUtils.isEmpty(path) || bitmap == null) return;
		
		memoryCache.put(path, new SoftReference<Bitmap>(bitmap));
	}
	
	/**
	 * @param path		缩略图的路径，为null就用源图片路径
	 * @param original	源图片路径
	 */
	public void loadImage(ImageView iv, String path, String original, ImageLoadListener callback){
		
		// With both paths empty, an error is logged and the view is left untouched.
		if(TextUtils.isEmpty(path) && TextUtils.isEmpty(original)){
			Log.e(tag, "no paths pass in");
			return;
		}
		
		boolean isThumb = false;
		String cacheKey = null;
		if(!TextUtils.isEmpty(path)){
			isThumb = true;
			cacheKey = path;
		}else if(TextUtils.isEmpty(original)){
			return;
		}else {
			isThumb = false;
			cacheKey = original;
		}
		
		if(memoryCache.containsKey(cacheKey)){
			Bitmap bitmap = memoryCache.get(cacheKey).get();
			if(bitmap != null){
				if(callback != null){
					// On a hit, the listener runs synchronously on the caller's thread, before the
					// view is set, and receives the original path.
					callback.onImageLoaded(iv, bitmap, original);
				}
				iv.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		}
		
		// Cleared so that a reused view does not keep showing its previous image while the task
		// runs.
		iv.setImageBitmap(null);
		final ThumbnailTask task = new ThumbnailTask(this, isThumb, path, original, cacheKey, callback, iv);
		task.start();
	}

	public Bitmap decodeSampled(String fileName) throws IOException {
		BufferedInputStream input = new BufferedInputStream(new FileInputStream(new File(fileName)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the dimensions and consumes the stream, so the file is opened
		// again for the real decode.
		BitmapFactory.decodeStream(input, null, options);
		
		input.close();
		
		int limit = 256;
		int reductionRate = 0;
		// Finds the smallest power-of-two shrink that brings both sides to 256 or less. For
		// example, 3000x2000 needs 4 halvings (187x125), which gives an inSampleSize of 16.
		while(options.outWidth >> reductionRate > limit || options.outHeight >> reductionRate > limit){
			reductionRate++;
		}
		
		input = new BufferedInputStream(new FileInputStream(new File(fileName)));
		
		options.inSampleSize = (int) Math.pow(2, reductionRate);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
		
		input.close();
		
		if(bitmap != null){
			// The decoded bitmap is rotated by the degree from ImageRotation. I/O errors, such as
			// a missing file, propagate to the caller.
			bitmap = ImageRotation.rotate(bitmap, ImageRotation.getDegree(fileName));
		}
		
		return bitmap;
	}
	
	public void clearCache(){
		memoryCache.clear();
	}
}
