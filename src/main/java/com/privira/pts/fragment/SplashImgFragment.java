/*
 * Shows one full-screen guide image. The image is picked by the int argument "pos" from a
 * three-entry drawable table and stretched to fill the view.
 */
package com.privira.pts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privira.pts.activity.R;

/**
 * 引导页: one guide image, the one of the argument "pos" (0 to 2).
 */
public class SplashImgFragment extends Fragment {

	/**
	 * Indexes 0 to 2 are the only valid "pos" values; anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] guideImages = { R.drawable.splash_pg_1,
			R.drawable.splash_pg_2, R.drawable.splash_pg_3 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		// FIT_XY fills the view on both axes and ignores the image's aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Missing arguments throw a NullPointerException here, because getArguments is not
		// checked.
		imageView.setImageResource(guideImages[getArguments().getInt("pos")]);
		return imageView;
	}
}
