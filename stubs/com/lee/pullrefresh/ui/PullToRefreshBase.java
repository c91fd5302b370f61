// Stand-in for the pull-to-refresh library class com.lee.pullrefresh.ui.PullToRefreshBase (not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a scrolling list (the subclass's, returned by getRefreshableView()) under a header line that shows the
 * last-updated label while a refresh runs. The listener's onPullDownToRefresh(..) is called when a refresh starts:
 * by doPullRefreshing(boolean, long), or by pulling the list down at its top with pull-refresh on. Its onPullUpToRefresh(..) is
 * called to load more: by pulling the list up at its end with pull-load on, or when the list stops
 * scrolling at its end with scroll-load on; either only while there is more data and no refresh or
 * load runs. onPullDownRefreshComplete() and onPullUpRefreshComplete() end a refresh and a load.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements
        AbsListView.OnScrollListener {

    /** Refresh listener: pull-down refresh, pull-up load. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView headerView;
    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean pulled;

    /** The view held is the subclass's; a plain list gets this as its scroll listener. */
    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        int padding = touchSlop;
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.refreshableView = refreshableView;
        if (refreshableView instanceof AbsListView)
            ((AbsListView) refreshableView).setOnScrollListener(this);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** The list that scrolls inside the view held: the view itself, unless a subclass says otherwise. */
    protected AbsListView getScrollingList() {
        return (AbsListView) refreshableView;
    }

    /** The view held. */
    public T getRefreshableView() {
        return refreshableView;
    }

    /** Sets the refresh listener. */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Pull-down refresh on or off. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Pull-up load on or off. */
    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    /** Load when scrolled to the end, on or off. */
    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    /** Whether there is more data to load. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /** Sets the last-updated label. */
    public void setLastUpdatedLabel(String label) {
        headerView.setText(label);
    }

    /** Starts a refresh after the delay. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /** Ends the pull-down refresh. */
    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    /** Ends the pull-up load. */
    public void onPullUpRefreshComplete() {
        loading = false;
    }

    private void startRefreshing() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (listener != null)
            listener.onPullDownToRefresh(this);
    }

    private void startLoading() {
        loading = true;
        if (listener != null)
            listener.onPullUpToRefresh(this);
    }

    private boolean canLoad() {
        return hasMoreData && !refreshing && !loading;
    }

    private boolean isAtTop() {
        AbsListView list = getScrollingList();
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }

    private boolean isAtEnd() {
        AbsListView list = getScrollingList();
        int count = list.getCount();
        int childCount = list.getChildCount();
        return count > 0 && list.getLastVisiblePosition() >= count - 1
                && (childCount == 0 || list.getChildAt(childCount - 1).getBottom()
                        <= list.getHeight() - list.getPaddingBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulled = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - downY;
            if (!pulled && Math.abs(dy) > touchSlop && !refreshing && !loading) {
                if (dy > 0 && pullRefreshEnabled && isAtTop()) {
                    pulled = true;
                    startRefreshing();
                } else if (dy < 0 && pullLoadEnabled && canLoad() && isAtEnd()) {
                    pulled = true;
                    startLoading();
                }
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollLoadEnabled && scrollState != SCROLL_STATE_TOUCH_SCROLL && canLoad() && isAtEnd())
            startLoading();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
