package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.AllTypeItemBean;

import java.util.List;

/**
 * Supplies rows for a region list: each call inflates a new row showing the region name, with a
 * white background on the selected position and light grey elsewhere.
 */
public class RegionListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so it is shared by every instance and holds whichever position getView handled last;
	 * rows bind in the order the list asks for them, not in list order.
	 */
	public static int lastBoundPosition = 0;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
	 */
	public int selectedPosition;
	List<AllTypeItemBean> regions;

	public RegionListAdapter(Context context, List<AllTypeItemBean> list) {
		this.context = context;
		this.regions = list;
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
		// printed and 0 is returned.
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
		this.selectedPosition = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no row carries over
		// an old background or name.
		View view = LayoutInflater.from(context).inflate(
				R.layout.left_region_item, null);
		
		TextView view_line = (TextView) view.findViewById(R.id.tv_region);
		lastBoundPosition = position;
		view_line.setText(regions.get(position).getName());
		
		if (position == selectedPosition) {
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			view.setBackgroundColor(Color.parseColor("#e8e8e8"));
		}
		return view;
	}

}
