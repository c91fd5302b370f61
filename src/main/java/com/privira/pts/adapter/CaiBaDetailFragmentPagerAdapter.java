/*
 * Serves a caller-supplied list of fragments to a view pager by index and reports zero pages when
 * the list is null; the list is kept by reference, not copied.
 */
package com.privira.pts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @desc 适配器
 *
 */
public class CaiBaDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

	public CaiBaDetailFragmentPagerAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}
	
}
