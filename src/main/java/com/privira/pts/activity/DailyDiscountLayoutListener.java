/*
 * One-shot layout listener: once the list has more than one child, it shows the header container,
 * places it for the first visible row, and unregisters itself.
 */
package com.privira.pts.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class DailyDiscountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DailyDiscountActivity activity;

    DailyDiscountLayoutListener(DailyDiscountActivity dailydiscountactivity) {
        activity = dailydiscountactivity;
    }

    @Override
    public void onGlobalLayout() {
        // With one child or none, the listener stays registered and tries again on the next layout
        // pass.
        if (activity.listView.getListView().getChildCount() > 1) {
            activity.headerContainer.setVisibility(View.VISIBLE);
            activity.updateHeaderPosition(activity.listView.getListView(), activity.listView.getListView().getFirstVisiblePosition());
            activity.headerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
