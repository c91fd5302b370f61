package com.privira.pts.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播广告: a ViewPager that turns to the next advert every few seconds, back to the first after
 * the last, while it is on screen and not touched.
 */
public class AdvertScrollView extends ViewPager {

	private static final long INTERVAL = 3000;

	private boolean attached;
	private boolean touching;

	private final Runnable nextAdvert = new Runnable() {
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1 && !touching) {
				int next = (getCurrentItem() + 1) % adapter.getCount();
				setCurrentItem(next, next != 0);
			}
			schedule();
		}
	};

	public AdvertScrollView(Context context) {
		super(context);
	}

	public AdvertScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the adapter's adverts from the first; null stops the carousel.
	 */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		schedule();
	}

	public void setAdvertAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	private void schedule() {
		removeCallbacks(nextAdvert);
		if (attached && getAdapter() != null) {
			postDelayed(nextAdvert, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		removeCallbacks(nextAdvert);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			schedule();
		}
		return super.dispatchTouchEvent(ev);
	}
}
