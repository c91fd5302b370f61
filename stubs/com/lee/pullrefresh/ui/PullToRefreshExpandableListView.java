// Stand-in for the pull-to-refresh library class com.lee.pullrefresh.ui.PullToRefreshExpandableListView (not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** PullToRefreshBase holding an ExpandableListView. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ExpandableListView(context));
    }
}
