package com.privira.pts.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * Runs on every global layout. Keeps the previous list if the first child is not an AbsListView.
 */
class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final VerticleSwipeView swipeView;

	ListViewLayoutListener(VerticleSwipeView view) {
		this.swipeView = view;
	}
	
	  /**
     * Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
	public void onGlobalLayout() {
		// Only the first child is checked.
		View child = this.swipeView.getChildCount() > 0 ? this.swipeView.getChildAt(0) : null;
        if(child != null && child instanceof AbsListView)
        	this.swipeView.listView = (AbsListView)child;
	}
}
