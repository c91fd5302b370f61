package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.Region2;

import java.util.List;

/**
 * The merchant list's small categories: the right column of the category panel it shares with the
 * flea market (RegionAdapter).
 */
public class SmallCategoryAdapter extends RegionAdapter {

	public SmallCategoryAdapter(Context context, List<Region2> regions) {
		super(context, regions);
	}

	public void setData(List<Region2> regions) {
		setRegions(regions);
	}
}
