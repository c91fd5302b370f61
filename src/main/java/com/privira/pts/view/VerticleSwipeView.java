/*
 * A frame layout that decides whether to take vertical drags away from its list child. init stores
 * the touch slop and registers ListViewLayoutListener, which sets listView to the first child when
 * that child is an AbsListView. onInterceptTouchEvent tracks the last touch Y; once a move exceeds
 * the slop while the list is at its top, it intercepts downward drags, or any drag if this view is
 * already scrolled. onTouchEvent consumes nothing.
 */
package com.privira.pts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class VerticleSwipeView extends FrameLayout {
	private float lastTouchY = -1;
	private int touchSlop;
	private boolean isDragging = false;

	AbsListView listView;

	public VerticleSwipeView(Context context) {
		super(context);
		init(context);
	}

	public VerticleSwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		ViewTreeObserver vto = this.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ListViewLayoutListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isDragging = false;
			return false;
		}
		// Once dragging, later moves skip the tracking below and keep returning true until an up
		// or cancel resets the flag.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || !isDragging) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = ev.getY();
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final float y = ev.getY();
				final float yDiff = y - lastTouchY;
				// For example, with a slop of 24 px, a down at y 100 and a move to 130 give a
				// difference of 30; lastTouchY becomes 130, and at the top isDragging turns true
				// because 30 > 0.5.
				if (Math.abs(yDiff) > touchSlop) {
					lastTouchY = y;
					boolean isfirstvisible = isAtTop();
					Log.e(VerticleSwipeView.class.getSimpleName(), "isfirstvisible-------"+ isfirstvisible);
					if(isfirstvisible)
						isDragging = Math.abs(this.getScrollY()) > 0
								|| yDiff > 0.5f;
					else
						isDragging = false;
				}
				break;
			}
		}

		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	private boolean isAtTop() {
		// listView must already be set by ListViewLayoutListener, which needs a layout pass where
		// the first child is an AbsListView.
		final Adapter adapter = listView.getAdapter();

        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        
        int top = 0;
        if (listView.getChildCount() > 0) {
            top = listView.getChildAt(0).getTop();
        }
        
        // At the top means the first visible item is position 0 and its top edge has not moved
        // above the list's top.
        if(top >= 0 && listView.getFirstVisiblePosition() == 0){
        	return true;
        }
        else
        	return false;
	}
}
