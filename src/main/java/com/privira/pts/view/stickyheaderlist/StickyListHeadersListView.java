/*
 * Wraps an inner ListView that fills this layout, and adds per-section headers to its rows.
 * setAdapter wraps the caller's adapter in SectionAdapter, which builds each row as a vertical
 * LinearLayout: the section header, only on a section's first row, then the item. The inner list's
 * scroll callbacks go first to the caller's scroll listener, then to updateStickyHeader.
 * updateStickyHeader finds the header id of the top adapter row and reports it when it differs
 * from the remembered id. The data observer on the adapter clears the remembered state, so the
 * next scroll reports the top section again.
 */
package com.privira.pts.view.stickyheaderlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView, held in a FrameLayout, that shows the header of a StickyListHeadersAdapter above the
 * first row of every section, and tells its listener (OnStickyHeaderChangedListener) which section heads the list while it
 * scrolls. Views added to this layout lie over the list.
 */
public class StickyListHeadersListView extends FrameLayout {

	/**
	 * Told when the section at the top of the list changes.
	 */
	public interface OnStickyHeaderChangedListener {
		void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
	}

	private ListView list;
	private StickyListHeadersAdapter adapter;
	private AbsListView.OnScrollListener scrollListener;
	private OnStickyHeaderChangedListener headerChangedListener;

	/**
	 * While false, the next updateStickyHeader reports the top section even if its id equals
	 * stickyHeaderId.
	 */
	private boolean hasStickyHeader;
	private long stickyHeaderId;
	/**
	 * Passed back to getHeaderView as the view to reuse, so the listener may receive the same
	 * instance again with new content.
	 */
	private View stickyHeader;

	/**
	 * A data change may put a different section under the same row, so the next scroll must report
	 * afresh.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			hasStickyHeader = false;
		}

		@Override
		public void onInvalidated() {
			hasStickyHeader = false;
		}
	};

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new ListView(context);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// Runs on every scroll callback, after the caller's listener has been told.
				updateStickyHeader(firstVisibleItem);
			}
		});
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void updateStickyHeader(int firstVisibleItem) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// firstVisibleItem counts the list's header views before the adapter rows. With one header
		// view, firstVisibleItem 0 gives max(0, -1) = 0, so the first section is reported while
		// the header view still shows; firstVisibleItem 3 gives adapter row 2.
		int position = Math.max(0, firstVisibleItem - list.getHeaderViewsCount());
		// Past the adapter's rows, for example on a footer, nothing is reported.
		if (position >= adapter.getCount()) {
			return;
		}
		long headerId = adapter.getHeaderId(position);
		if (!hasStickyHeader || headerId != stickyHeaderId) {
			hasStickyHeader = true;
			stickyHeaderId = headerId;
			// Without a listener the id is still remembered but no header view is built. A
			// listener set later is first told at the next section change, data change or
			// setAdapter.
			if (headerChangedListener != null) {
				stickyHeader = adapter.getHeaderView(position, stickyHeader, this);
				headerChangedListener.onStickyHeaderChanged(this, stickyHeader, position, headerId);
			}
		}
	}

	/** setOnScrollListener */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	/** setDivider */
	public void setDivider(Drawable divider) {
		list.setDivider(divider);
	}

	/** setOnStickyHeaderChangedListener */
	public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
		this.headerChangedListener = listener;
	}

	/** setOnItemClickListener: the listener gets the inner list as parent. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	/** addHeaderView */
	public void addHeaderView(View header) {
		list.addHeaderView(header);
	}

	/** setAdapter */
	public void setAdapter(StickyListHeadersAdapter adapter) {
		// The old adapter's later changes would otherwise keep clearing the flag for the new one.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		hasStickyHeader = false;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			// The wrapper forwards observer registration to the delegate, so the inner list
			// refreshes on the delegate's own notifications.
			list.setAdapter(new SectionAdapter(adapter));
		} else {
			list.setAdapter(null);
		}
	}

	/** setSelection */
	public void setSelection(int position) {
		list.setSelection(position);
	}

	public ListView getListView() {
		return list;
	}

	/** getFirstVisiblePosition, counting the header views. */
	public int getFirstVisiblePosition() {
		return list.getFirstVisiblePosition();
	}

	/**
	 * Rows of the adapter, each with its section's header above it when it is the first row of
	 * the section.
	 */
	private class SectionAdapter extends BaseAdapter {
		private final StickyListHeadersAdapter delegate;

		SectionAdapter(StickyListHeadersAdapter delegate) {
			this.delegate = delegate;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			delegate.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			delegate.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return delegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return delegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return delegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return delegate.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return delegate.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return delegate.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return delegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return delegate.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			RowHolder holder;
			// New rows get a RowHolder as tag; recycled rows reuse it, so the last item and header
			// views can be handed back to the delegate for reuse.
			if (convertView == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				holder = new RowHolder();
				row.setTag(holder);
			} else {
				row = (LinearLayout) convertView;
				holder = (RowHolder) row.getTag();
			}
			View item = delegate.getView(position, holder.item, row);
			View header = null;
			// Example: header ids 5, 5, 7 give headers on rows 0 and 2 only. Row 0 always gets one
			// because it has no row before it.
			if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
				header = delegate.getHeaderView(position, holder.header, row);
			}
			// A recycled row still holds its previous children; it is emptied and refilled so the
			// header always sits above the item.
			row.removeAllViews();
			if (header != null) {
				row.addView(header);
				// Left unchanged when this row has no header, so a later section-start row in the
				// same recycled view can reuse the kept header.
				holder.header = header;
			}
			row.addView(item);
			holder.item = item;
			return row;
		}
	}

	/**
	 * Tag of each row built by SectionAdapter; holds the views last placed in it.
	 */
	private static class RowHolder {
		View header;
		View item;
	}
}
