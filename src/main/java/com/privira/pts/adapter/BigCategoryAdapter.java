package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.AllTypeItemBean;

import java.util.List;

/**
 * The merchant list's big categories: the left column of the category panel it shares with the
 * flea market (RegionListAdapter).
 */
public class BigCategoryAdapter extends RegionListAdapter {

	public BigCategoryAdapter(Context context, List<AllTypeItemBean> list) {
		super(context, list);
	}
}
