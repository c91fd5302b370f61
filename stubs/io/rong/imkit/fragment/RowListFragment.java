// Part of the stand-in for the RongCloud IMKit SDK fragments (io.rong.imkit.fragment, not served by any registry): what the conversation view and the conversation list share.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;

/**
 * A list (android.R.id.list) of rows, loaded again while the fragment is shown: on resume and whenever
 * the stored messages change (MessagesChangedEvent on RongContext's event bus). A tap goes to onItemClick.
 */
abstract class RowListFragment<T> extends Fragment implements AdapterView.OnItemClickListener {

	List<T> rows = new ArrayList<T>();
	final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return rowView(rows.get(position), position, parent);
		}
	};

	/** The rows as they are now. */
	abstract List<T> load();

	/** A new view of the row: providers keep their own holders in the view's tag. */
	abstract View rowView(T row, int position, ViewGroup parent);

	ListView newListView() {
		ListView listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongContext.getInstance().getEventBus().a(this);
		reload();
	}

	@Override
	public void onPause() {
		RongContext.getInstance().getEventBus().b(this);
		super.onPause();
	}

	public void onEventMainThread(Event.MessagesChangedEvent event) {
		reload();
	}

	private void reload() {
		rows = load();
		adapter.notifyDataSetChanged();
	}
}
