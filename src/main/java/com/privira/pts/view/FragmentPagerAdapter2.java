package com.privira.pts.view;

import android.support.v4.app.FragmentManager;

/**
 * VerticalFragmentPagerAdapter under the name FragmentListPagerAdapter extends.
 */
public abstract class FragmentPagerAdapter2 extends VerticalFragmentPagerAdapter {

	public FragmentPagerAdapter2(FragmentManager fm) {
		super(fm);
	}
}
