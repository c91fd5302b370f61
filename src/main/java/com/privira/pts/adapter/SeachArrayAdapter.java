/*
 * ArrayAdapter for map search suggestions that shows each suggestion's key in a single TextView
 * row and narrows the list by the typed prefix. Rows are drawn from mList rather than from the
 * base class's storage, so getCount, getItem and getView all follow whatever the filter last
 * published. On its first run the filter copies mList into mUnfilteredData. Every later search
 * matches against that copy, and publishResults swaps the matches in as the new mList.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表adapter
 */
public class SeachArrayAdapter  extends ArrayAdapter<SuggestionResult.SuggestionInfo>{
	/**
	 * Layout ID for a row; getView casts the inflated root to TextView.
	 */
	private int resource;
	private LayoutInflater inflater;
	/**
	 * Starts as the caller's list and is replaced by each filter result.
	 */
	private List<SuggestionResult.SuggestionInfo> mList;
	private ArrayFilter mFilter;
	/**
	 * Snapshot taken on the first filtering; later searches read it, not mList.
	 */
	private ArrayList<SuggestionResult.SuggestionInfo> mUnfilteredData;
	private Context context;

	public SeachArrayAdapter(Context context, int resource,
			List<SuggestionResult.SuggestionInfo> objects) {
		super(context, resource, objects);
		this.resource=resource;
		inflater=LayoutInflater.from(context);
		mList=objects;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SuggestionResult.SuggestionInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					resource, null);
			// The whole inflated view is the TextView, with no child lookup.
			holder.tView = (TextView) convertView;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tView.setText(mList.get(position).key);
		return convertView;
	}

	class ViewHolder {
		public TextView tView;
	}
	
	
	@Override
	public Filter getFilter() {
		// Created lazily and reused, so the snapshot it relies on persists across searches.
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	
	/**
	 * 筛选对象
	 */
	private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Copying before any results are published makes the snapshot hold the full original
            // list.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<SuggestionResult.SuggestionInfo>(mList);
            }

            // A null or empty prefix restores the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<SuggestionResult.SuggestionInfo> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString();

                ArrayList<SuggestionResult.SuggestionInfo> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                // Sized for the case where every entry matches.
                ArrayList<SuggestionResult.SuggestionInfo> newValues = new ArrayList<SuggestionResult.SuggestionInfo>(count);

                for (int i = 0; i < count; i++) {
                    SuggestionResult.SuggestionInfo pc = unfilteredValues.get(i);
                    // Entries or keys that are null are skipped rather than matched.
                    if (pc != null && pc.key!=null) {

                        // Case-sensitive: the prefix "Bei" matches the key "Beijing" but not
                        // "beijing".
                        if (pc.key.startsWith(prefixString)) {  //判断数据对象是否以搜索内容开头
                            newValues.add(pc);
                        } 
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
        	mList = (List<SuggestionResult.SuggestionInfo>) results.values;
            // An empty result invalidates the data set instead of only signalling a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }


}
