package com.privira.pts.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.privira.pts.activity.R;

/**
 * Display options for Universal Image Loader: plain images, round head images, rounded corners
 * and banners.
 */
public class ImageOptionsFactory {

	private static DisplayImageOptions.Builder builder(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static DisplayImageOptions getDefaultOptions() {
		return builder(R.drawable.default_320x242).build();
	}

	/** Head images, drawn as a circle. */
	public static DisplayImageOptions getAvatarOptions() {
		return builder(R.drawable.default_user_head).displayer(new CircleBitmapDisplayer(0)).build();
	}

	/** Images with corners rounded by radius pixels. */
	public static DisplayImageOptions roundedOptions(int radius) {
		return builder(R.drawable.default_320x242).displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	public static DisplayImageOptions getBannerOptions() {
		return builder(R.drawable.default_640x300).build();
	}
}
