/*
 * Keeps a row of tabs, one per ViewPager page, in step with the pager. setViewPager clears the
 * strip, makes an InternalViewPagerListener the pager's listener, builds the tabs and puts the
 * indicator under the current page. Pager scroll callbacks move TabStrip's indicator by page
 * position plus fraction and scroll this view horizontally, then pass each call on to the listener
 * from setOnPageChangeListener. A tab click finds the tab's index in the strip and sets the
 * pager's current item. setCustomTabView is read only while tabs are built, so it must come before
 * setViewPager.
 */
package com.privira.pts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. Tapping a tab
 * shows its page; a bar under the tabs follows the pager as it scrolls and the selected tab is
 * scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Dips and sp; the dip values are multiplied by the display density when used.
	 */
	private static final int TAB_VIEW_PADDING_DIPS = 16;
	private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
	private static final int INDICATOR_THICKNESS_DIPS = 3;

	/**
	 * 0 means no custom layout, so createDefaultTabView supplies each tab.
	 */
	private int tabViewLayoutId;
	private int tabViewTextViewId;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

	private final TabStrip tabStrip;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to the viewport's width when the tabs would be narrower, so the
		// weighted tabs fill it.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		// The strip is this scroll view's only child; every tab and the indicator live in it.
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Colours of the bar under the selected tab, repeated along the tabs.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		// The array is stored as given. It must not be empty, since onDraw takes the position
		// modulo its length and an int modulo zero throws ArithmeticException.
		tabStrip.indicatorColors = colors;
		tabStrip.invalidate();
	}

	/**
	 * The page change listener the pager would otherwise have: this layout is the pager's
	 * listener and passes every call on.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Read at each callback, so it may be set before or after setViewPager.
		viewPagerPageChangeListener = listener;
	}

	/**
	 * Inflates each tab from layoutResId; textViewId names its title TextView, or 0 when the
	 * layout's root is that TextView.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setViewPager(ViewPager viewPager) {
		// Emptied first so that a second call does not add the tabs twice.
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager != null) {
			// ViewPager keeps a single listener here, so any listener set on the pager before is
			// replaced; callers use setOnPageChangeListener on this view instead.
			viewPager.setOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
			// Puts the indicator under the current page with no fraction before any scroll
			// callback arrives.
			tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
		}
	}

	protected TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	private void populateTabStrip() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final View.OnClickListener tabClickListener = new TabClickListener();

		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView = null;

			// The custom layout is inflated without attaching; the strip adds it below, after its
			// layout params are set.
			if (tabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
				if (tabViewTextViewId != 0) {
					tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
				}
			}
			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}
			// Covers both textViewId 0 with a TextView root and the default tab view.
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			// The tabs share the strip's width equally.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			tabView.setLayoutParams(lp);
			tabTitleView.setText(adapter.getPageTitle(i));
			tabView.setOnClickListener(tabClickListener);
			// The selected state lets tab backgrounds and text colours mark the current page.
			tabView.setSelected(i == viewPager.getCurrentItem());
			tabStrip.addView(tabView);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (viewPager != null) {
			// Brings the current tab into view each time the view is attached.
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	private void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}
		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			// Example: third tab with left 200, width 120 and offset 0 scrolls to 200 - 60 = 140.
			// The first tab with no offset scrolls to its left edge, 0.
			int targetScrollX = selectedChild.getLeft() + positionOffset;
			if (tabIndex > 0 || positionOffset > 0) {
				// Leaves part of the previous tab in view.
				targetScrollX -= selectedChild.getWidth() / 2;
			}
			scrollTo(targetScrollX, 0);
		}
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int tabStripChildCount = tabStrip.getChildCount();
			if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
				return;
			}
			tabStrip.onViewPagerPageChanged(position, positionOffset);

			View selectedTitle = tabStrip.getChildAt(position);
			// Example: halfway to the next page (0.5) on a 120 px tab adds 60 px, so the scroll
			// follows the drag.
			int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
			scrollToTab(position, extraOffset);

			if (viewPagerPageChangeListener != null) {
				viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Kept so onPageSelected can tell whether a drag or settle is under way.
			scrollState = state;
			if (viewPagerPageChangeListener != null) {
				viewPagerPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// During a scroll, onPageScrolled already moves the indicator; only a selection made
			// while idle needs the jump here.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			// Selected flags are updated in every state, so exactly the tab at position is marked.
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				tabStrip.getChildAt(i).setSelected(position == i);
			}
			if (viewPagerPageChangeListener != null) {
				viewPagerPageChangeListener.onPageSelected(position);
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Finds the clicked tab by identity among the strip's children.
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				if (v == tabStrip.getChildAt(i)) {
					viewPager.setCurrentItem(i);
					return;
				}
			}
		}
	}

	/**
	 * The tabs in a row, with the bar under the selected one drawn at the bottom.
	 */
	private static class TabStrip extends LinearLayout {
		private final Paint indicatorPaint = new Paint();
		private final int indicatorThickness;
		private int[] indicatorColors = { 0xFF33B5E5 };
		private int selectedPosition;
		private float selectionOffset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips its own onDraw by default; without this the indicator would never
			// be drawn.
			setWillNotDraw(false);
			indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * context.getResources().getDisplayMetrics().density);
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			selectedPosition = position;
			selectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			final int height = getHeight();
			final int childCount = getChildCount();
			if (childCount > 0) {
				View selectedTitle = getChildAt(selectedPosition);
				int left = selectedTitle.getLeft();
				int right = selectedTitle.getRight();
				int color = indicatorColors[selectedPosition % indicatorColors.length];

				// While moving towards the next tab, the bar's edges are interpolated. Example:
				// offset 0.25, current tab 0–100, next tab 100–200 gives a bar from 25 to 125.
				if (selectionOffset > 0f && selectedPosition < (childCount - 1)) {
					int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
					if (color != nextColor) {
						// blendColors weights its first colour by the ratio, so the next tab's
						// colour grows as the offset nears 1.
						color = blendColors(nextColor, color, selectionOffset);
					}
					// Slides the bar towards the next tab.
					View nextTitle = getChildAt(selectedPosition + 1);
					left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
					right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
				}

				indicatorPaint.setColor(color);
				canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
			}
		}

		/**
		 * Mixes each RGB channel linearly. Example: red 255 in color1 and 0 in color2 at ratio
		 * 0.25 gives 63.75, cut to 63.
		 */
		private static int blendColors(int color1, int color2, float ratio) {
			final float inverseRation = 1f - ratio;
			float r = (((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverseRation);
			float g = (((color1 >> 8) & 0xFF) * ratio) + (((color2 >> 8) & 0xFF) * inverseRation);
			float b = ((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverseRation);
			// Alpha is always set to opaque, whatever the inputs' alpha.
			return 0xFF000000 | ((int) r << 16) | ((int) g << 8) | (int) b;
		}
	}
}
