/*
 * Shows a string array as a list of centered, fixed-height text rows built in code. With type 0 it
 * acts as a selection list: the row at mPosition gets one background and every other row another.
 * Any other type leaves rows transparent. updataSelect moves the highlight, updataList swaps the
 * entries, and each one triggers a redraw.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;

public class LocationTypeAdapter extends BaseAdapter {
	private String[] strings;
	private Context context;
	private android.widget.AbsListView.LayoutParams params;
	private LayoutInflater mInflater;
	private DisplayMetrics mDisplayMetrics;
	private int mType = 0;
	/**
	 * Starts at 0, so in selection mode the first row is highlighted until updataSelect is called.
	 */
	private int mPosition = 0;

	public LocationTypeAdapter(Context context, String[] strings, int type) {
		this.context = context;
		this.strings = strings;
		mInflater = LayoutInflater.from(context);
		mType = type;
		mDisplayMetrics = context.getResources().getDisplayMetrics();
		// Row height is 40 scaled pixels converted to px, e.g. scaledDensity 2.0 gives 80 px.
		params = new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (40 * mDisplayMetrics.scaledDensity));
	}

	@Override
	public int getCount() {
		// A null array yields zero rows, so getItem and getView are never asked for an entry.
		return strings != null ? strings.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return strings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_content = null;
		// Text style is set only when the view is created and persists on recycled views; params,
		// background and text are reapplied on every call.
		if (convertView == null) {
			tv_content = new TextView(context);
			tv_content.setGravity(Gravity.CENTER);
			tv_content.setTextColor(0xff666666);
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		} else {
			tv_content = (TextView) convertView;
		}
		tv_content.setLayoutParams(params);
		// The background is set in every branch because a recycled view still carries the previous
		// row's color.
		if (mType == 0) {
			if (position == mPosition) {
				tv_content.setBackgroundColor(0xffffffff);
			} else {
				tv_content.setBackgroundColor(0xffE8E8E8);
			}
		} else {
			tv_content.setBackgroundResource(R.color.transparent);
		}
		tv_content.setText(strings[position]);
		return tv_content;
	}

	public void updataSelect(int position) {
		this.mPosition = position;
		this.notifyDataSetChanged();
	}

	public void updataList(String[] items) {
		this.strings = items;
		this.notifyDataSetChanged();
	}
}
