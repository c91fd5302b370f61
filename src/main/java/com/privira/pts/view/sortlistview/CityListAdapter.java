package com.privira.pts.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privira.pts.activity.R;

import java.util.List;

/**
 * A-Z list of CityAreaItem rows. The letter header shows on the first row of each letter, so the
 * list must be sorted by sort letter (PinyinComparator).
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {

	private List<CityAreaItem> list;
	private LayoutInflater inflater;

	public CityListAdapter(Context context, List<CityAreaItem> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows the given list in place of the current one.
	 */
	public void updateList(List<CityAreaItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_sort, parent, false);
			holder = new ViewHolder();
			holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityAreaItem item = list.get(position);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalogText.setVisibility(View.VISIBLE);
			holder.catalogText.setText(item.getSortLetters());
		} else {
			holder.catalogText.setVisibility(View.GONE);
		}
		holder.titleText.setText(item.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView catalogText;
		TextView titleText;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The first row whose sort letter is the given character, or -1 when there is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The section of a row is the character of its sort letter.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}
}
