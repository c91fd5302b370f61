// Stand-in for the pull-to-refresh library class com.lee.pullrefresh.ui.PullToRefreshListView (not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** PullToRefreshBase holding a ListView. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
    }
}
