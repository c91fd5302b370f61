// Stand-in for the pull-to-refresh library class com.lee.pullrefresh.ui.PullToRefreshExpandableListView (not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** PullToRefreshBase holding an ExpandableListView, whose scroll listener it is. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        ExpandableListView listView = new ExpandableListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected AbsListView getScrollingList() {
        return f();
    }
}
