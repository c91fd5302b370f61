package com.privira.pts.view.stickyheaderlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Helper class to implement your ListAdapter and have headers section. Use
 * {@link StickyListHeadersListView#setAdapter(ListAdapter)}
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * Make a view that will be used to divide {@link StickyListHeadersListView}
	 * items.<br>
	 * For each item in {@link ListAdapter} two views are created one for
	 * {@link ListView} item and second one for divider.<br>
	 * 
	 * @param position
	 *            position of item in {@link ListAdapter}.
	 * 
	 * @param convertView
	 *            view that can be recycled.
	 * 
	 * @param parent
	 *            parent view group.
	 * @return View to divide {@link ListView} items.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * @param position
	 *            position of item in {@link ListAdapter}.
	 * @return Return header ID. Headers with same ID will be grouped together.
	 */
	public long getHeaderId(int position);

}
