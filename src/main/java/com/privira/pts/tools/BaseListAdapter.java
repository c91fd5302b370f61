/*
 * Base adapter for list views backed by a List and a single row layout. getView obtains a holder
 * for the layout from ViewHolder.get, then hands it and the item to the subclass's bindHolder and
 * returns the holder's view. Subclasses supply only the binding.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public List<T> items ;
	public Context context;
	protected LayoutInflater inflater;
	protected final int layoutId;
	
	public BaseListAdapter(Context context, List<T> items, int layoutId){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}
	
	@Override
	public int getCount() {
		// items must be non-null, since its size is read directly; changes to the list show only
		// after the adapter is notified.
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = obtainHolder(position, convertView, parent);
		bindHolder(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void bindHolder(ViewHolder holder, T item);
	
	/**
	 * Passes convertView through, so any reuse of existing rows is decided by ViewHolder.get.
	 */
	private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent){
		return ViewHolder.get(context, convertView, parent, layoutId, position);
	}
}
