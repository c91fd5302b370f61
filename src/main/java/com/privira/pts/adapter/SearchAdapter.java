/*
 * Supplies ten rows of a single search-result layout to a ListView, with no backing data. getView
 * inflates a new row or reuses a recycled one through its SearchHolder tag, and shows the label
 * only at positions 0 and 5.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

import java.lang.ref.WeakReference;

public class SearchAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private WeakReference<Context> contextRef;
	private DisplayMetrics metrics;

	public SearchAdapter(Context context)
	{
		contextRef = new WeakReference<Context>(context);
		metrics = contextRef.get().getResources().getDisplayMetrics();
		this.inflater = LayoutInflater.from(contextRef.get());
	}

	static class SearchHolder
	{
		public ImageView avatar;
		public TextView label;
		public TextView text1;
		public TextView text2;
		public TextView text3;
	}

	@Override
	public int getCount()
	{
		return 10;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are the positions 0 to 9.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		SearchHolder holder = null;
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.item_listview_caixin_search, null);
			holder = new SearchHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.iv_1);
			holder.label = (TextView) view.findViewById(R.id.tv_1);
			holder.text1 = (TextView) view.findViewById(R.id.tv_2);
			holder.text2 = (TextView) view.findViewById(R.id.tv_3);
			holder.text3 = (TextView) view.findViewById(R.id.tv_4);

			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (SearchHolder) view.getTag();
		}

		// Visibility is set in both branches because a recycled view keeps the label state of its
		// earlier position. For example, a view first used for row 0 and reused for row 3 must
		// hide its label again.
		if (position == 0 || position == 5)
			holder.label.setVisibility(View.VISIBLE);
		else
			holder.label.setVisibility(View.GONE);

		return view;
	}
}
