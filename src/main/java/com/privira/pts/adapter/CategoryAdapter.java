/*
 * Supplies rows for a category list, each a freshly inflated item of fixed height that shows the
 * item's name and turns light grey when its position equals the shared selected index.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.AllTypeItemBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so every CategoryAdapter instance shares one highlighted position; changing it for
	 * one list moves the highlight in all of them.
	 */
	public static int selectedIndex = 0;
	List<AllTypeItemBean> regions;
	DisplayMetrics metrics;

	public CategoryAdapter(Context context, List<AllTypeItemBean> list) {
		this.context = context;
		this.regions = list;
		metrics = context.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		return regions != null ? regions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An id that is null or not a decimal number makes parseLong throw; the exception is
		// printed and 0 is returned, so such rows all report id 0.
		long id = 0;
		try {
			String regionCode = regions.get(position).getId();
			id = Long.parseLong(regionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	public void setSelectedIndex(int selectedIndex) {
		CategoryAdapter.selectedIndex = selectedIndex;
		// Redraws the visible rows so the old highlight is cleared and the new one is shown.
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so recycled rows never
		// carry an old background or text.
		View view = LayoutInflater.from(context).inflate(
				R.layout.listview_left_category_item, null);
		// Row height is 50 density-independent pixels converted to pixels, for example 50 × 2.0 =
		// 100 px on a screen with density 2.0.
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) (50 * metrics.density)));
		
		TextView tv_region = (TextView) view.findViewById(R.id.tv_region);
		tv_region.setText(regions.get(position).getName());
		
		if(position == selectedIndex){
			view.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}else{
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return view;
	}

}
