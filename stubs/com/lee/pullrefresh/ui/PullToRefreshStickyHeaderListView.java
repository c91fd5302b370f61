// Stand-in for the pull-to-refresh library class com.lee.pullrefresh.ui.PullToRefreshStickyHeaderListView (not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.privira.pts.view.stickyheaderlist.StickyListHeadersListView;

/** PullToRefreshBase holding the app's StickyListHeadersListView, whose scroll listener it is. */
public class PullToRefreshStickyHeaderListView extends PullToRefreshBase<StickyListHeadersListView> {

    public PullToRefreshStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs, new StickyListHeadersListView(context));
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected AbsListView getScrollingList() {
        return getRefreshableView().getListView();
    }
}
