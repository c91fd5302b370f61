/*
 * Creates one ImgDisplayFragment per image URL on demand, in list order; a null list yields no
 * pages, and the list is held by reference rather than copied.
 */
package com.privira.pts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privira.pts.fragment.ImgDisplayFragment;

import java.util.List;

public class ImgDisplayPagerAdapter extends FragmentPagerAdapter {

    private List<String> imageUrls;

	public ImgDisplayPagerAdapter(FragmentManager fm,
			List<String> imageUrls) {
		super(fm);
		this.imageUrls = imageUrls;
	}

	@Override
	public Fragment getItem(int i) {
		return ImgDisplayFragment.newInstance(imageUrls.get(i));
	}

	@Override
	public int getCount() {
		return imageUrls != null ? imageUrls.size() : 0;
	}
	
}
