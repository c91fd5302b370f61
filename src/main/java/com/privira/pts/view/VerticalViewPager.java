/*
 * Shows the adapter's pages as a vertical stack, each page one view height tall and placed at
 * height × position, and changes page by scrolling the pager's own scrollY. curItem is the
 * selected page. populate keeps ItemInfo entries for curItem and its neighbours, asking the
 * adapter to create or destroy pages. A drag moves scrollY within one page of curItem; on release
 * it picks a target page and starts the Scroller, which computeScroll steps each frame until
 * completeScroll ends the scroll and repopulates. populatePending and the per-item scrolling flags
 * hold pages in place until a settle ends.
 */
package com.privira.pts.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pager whose pages are stacked top to bottom and are changed by dragging up or down. Pages
 * come from a VerticalPagerAdapter; the current page and the one on either side of it are kept.
 * Drags that an inner view can scroll itself, and mostly sideways drags, are left to the
 * children.
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * Callback interface for responding to changing state of the selected page.
	 */
	public interface OnPageChangeListener {
		/**
		 * @param position index of the page at the top of the screen; the next page is shown
		 *            below it by positionOffsetPixels
		 */
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		/**
		 * Called as soon as a new page is chosen, before a smooth scroll has reached it.
		 */
		void onPageSelected(int position);

		/**
		 * @param state SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING
		 */
		void onPageScrollStateChanged(int state);
	}

	/**
	 * One page: the object instantiateItem returned for position, matched to a child view through
	 * isViewFromObject.
	 */
	static class ItemInfo {
		Object object;
		int position;
		/** Kept while a scroll that started before it left the range is running. */
		boolean scrolling;
	}

	/**
	 * Reported to the listener through setScrollState, and only when the state actually changes.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/** VerticalPagerAdapter.getItemPosition's answer for an item that has not moved. */
	private static final int POSITION_UNCHANGED = -1;

	private static final int INVALID_POINTER = -1;
	/**
	 * Upper bound, in milliseconds, on a settle animation, whatever the distance or speed.
	 */
	private static final int MAX_SETTLE_DURATION = 600;
	/**
	 * Minimum drag length, in dp, for a release to count as a fling; initViewPager turns it into
	 * pixels.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25;

	private static final ItemInfoComparator COMPARATOR = new ItemInfoComparator();

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

	private VerticalPagerAdapter adapter;
	private int curItem;
	/**
	 * A value of 0 or more means state was restored before any adapter existed. setAdapter applies
	 * it and then resets these three fields.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState = null;
	private ClassLoader restoredClassLoader = null;
	private Scroller scroller;

	/**
	 * True while the Scroller runs a settle started by smoothScrollTo; completeScroll clears it.
	 */
	private boolean scrolling;
	/**
	 * Set on drag release so that layout passes during the settle do not repopulate.
	 * completeScroll and setCurrentItem clear it.
	 */
	private boolean populatePending;

	private boolean isBeingDragged;
	/**
	 * Set once a gesture has moved sideways past the touch slop; the pager then leaves the rest of
	 * that gesture alone.
	 */
	private boolean isUnableToDrag;
	private int touchSlop;
	/**
	 * Where the current drag began; ACTION_UP compares it with lastMotionY to get the total drag
	 * distance.
	 */
	private float initialMotionY;
	private float lastMotionX;
	private float lastMotionY;
	private int activePointerId = INVALID_POINTER;
	private VelocityTracker velocityTracker;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;

	private OnPageChangeListener onPageChangeListener;
	private int scrollState = SCROLL_STATE_IDLE;

	public VerticalViewPager(Context context) {
		super(context);
		initViewPager();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}

	void initViewPager() {
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		final Context context = getContext();
		scroller = new Scroller(context, new DecelerationInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledPagingTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// For example, at density 2.0 a fling needs more than 50 px of travel.
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
	}

	private void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		scrollState = newState;
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	/**
	 * Replaces the adapter; the old adapter's pages are destroyed. null leaves the pager empty.
	 */
	public void setAdapter(VerticalPagerAdapter adapter) {
		// The old pages are torn down in one startUpdate/finishUpdate batch before the new adapter
		// is stored.
		if (this.adapter != null) {
			this.adapter.startUpdate(this);
			for (int i = 0; i < items.size(); i++) {
				final ItemInfo ii = items.get(i);
				this.adapter.destroyItem(this, ii.position, ii.object);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			curItem = 0;
			// The scroll returns to the top so the new adapter starts at page 0.
			scrollTo(0, 0);
		}

		this.adapter = adapter;

		if (this.adapter != null) {
			populatePending = false;
			// State saved before any adapter existed is applied to the first adapter that is set.
			if (restoredCurItem >= 0) {
				this.adapter.restoreState(restoredAdapterState, restoredClassLoader);
				// always=true forces a repopulate even when restoredCurItem equals curItem.
				setCurrentItemInternal(restoredCurItem, false, true);
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			} else {
				populate();
			}
		}
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		// An explicit page change drops the hold left by a drag release, so populate runs at once.
		populatePending = false;
		setCurrentItemInternal(item, smoothScroll, false);
	}

	public int getCurrentItem() {
		return curItem;
	}

	void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
		setCurrentItemInternal(item, smoothScroll, always, 0);
	}

	void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		// With no adapter, or an empty one, there is nothing to select.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Selecting the same page while pages are already built does nothing, unless always is
		// set.
		if (!always && curItem == item && items.size() != 0) {
			return;
		}
		// Out-of-range targets are clamped; for example, with 5 pages item 7 becomes 4.
		if (item < 0) {
			item = 0;
		} else if (item >= adapter.getCount()) {
			item = adapter.getCount() - 1;
		}
		// For example, going from curItem 1 to item 4 flags pages 0 to 2, so populate keeps them
		// while the scroll passes over them; completeScroll clears the flags.
		if (item > (curItem + 1) || item < (curItem - 1)) {
			// A jump of more than one page keeps the current pages until the scroll ends.
			for (int i = 0; i < items.size(); i++) {
				items.get(i).scrolling = true;
			}
		}
		// Worked out before curItem changes, so the listener hears only real changes.
		final boolean dispatchSelected = curItem != item;
		curItem = item;
		populate();
		// Each page is one view height, so in an 800 px pager page 3 sits at scrollY 2400.
		final int destY = getHeight() * item;
		if (smoothScroll) {
			smoothScrollTo(0, destY, velocity);
			if (dispatchSelected && onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(item);
			}
		} else {
			if (dispatchSelected && onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(item);
			}
			// Any running settle is stopped first, so the Scroller's next frame cannot undo the
			// jump.
			completeScroll();
			scrollTo(0, destY);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	void smoothScrollTo(int x, int y, int velocity) {
		// With no children laid out there is nothing to scroll.
		if (getChildCount() == 0) {
			return;
		}
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;
		// Already at the target: any scroll ends at once and the state is reported as idle.
		if (dx == 0 && dy == 0) {
			completeScroll();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}

		scrolling = true;
		setScrollState(SCROLL_STATE_SETTLING);

		// Kept at least 1 so the ratio below never divides by zero.
		final int height = Math.max(getHeight(), 1);
		int duration;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			// With a velocity, the duration is four times the travel time at that speed. For
			// example, 400 px at 2000 px/s gives 4 × 200 = 800 ms, which is then capped at 600.
			duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
		} else {
			// Without a velocity, the duration is 100 ms plus 100 ms per page of travel, so half a
			// page gives 150 ms.
			duration = (int) (((float) Math.abs(dy) / height + 1) * 100);
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);

		scroller.startScroll(sx, sy, dx, dy, duration);
		// The invalidate leads to a draw, during which computeScroll steps the Scroller.
		invalidate();
	}

	void addNewItem(int position, int index) {
		ItemInfo ii = new ItemInfo();
		ii.position = position;
		// The adapter builds the page for position; the returned object is what infoForChild later
		// matches child views against.
		ii.object = adapter.instantiateItem(this, position);
		if (index < 0) {
			items.add(ii);
		} else {
			items.add(index, ii);
		}
	}

	/**
	 * Makes the adapter hold the current page and its neighbours, and drops the other pages
	 * unless a running scroll still shows them.
	 */
	void populate() {
		if (adapter == null) {
			return;
		}
		// While a drag settles, the pages are kept until the scroll ends.
		if (populatePending) {
			return;
		}

		// startUpdate and finishUpdate bracket every destroy, instantiate and setPrimaryItem call
		// of this pass.
		adapter.startUpdate(this);

		// For example, with 5 pages, curItem 0 keeps pages 0 and 1, and curItem 4 keeps pages 3
		// and 4.
		final int startPos = Math.max(0, curItem - 1);
		final int endPos = Math.min(adapter.getCount() - 1, curItem + 1);

		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			if ((ii.position < startPos || ii.position > endPos) && !ii.scrolling) {
				// The index steps back because removing an item shifts the next one into index i.
				items.remove(i);
				i--;
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int pos = startPos; pos <= endPos; pos++) {
			if (infoForPosition(pos) == null) {
				addNewItem(pos, -1);
			}
		}
		// Sorted after the additions, because new entries are appended at the end.
		Collections.sort(items, COMPARATOR);

		ItemInfo curInfo = infoForPosition(curItem);
		// setPrimaryItem is given null when the current page has no entry.
		adapter.setPrimaryItem(this, curItem, curInfo != null ? curInfo.object : null);

		adapter.finishUpdate(this);
	}

	private ItemInfo infoForPosition(int position) {
		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * Matches a child view to its page through the adapter; onLayout skips children that have no
	 * entry.
	 */
	ItemInfo infoForChild(View child) {
		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * State of the pager saved across configuration changes.
	 */
	public static class SavedState extends BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// Falls back to this class's own loader when none is given, to read the adapter's
			// Parcelable.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// Read in the order writeToParcel writes: position, then adapterState. The loader
			// itself is not written.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		/**
		 * The creator the framework uses to rebuild a SavedState from a Parcel.
		 */
		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.position = curItem;
		// Without an adapter, only the position is saved.
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State that is not a SavedState goes straight to the superclass.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// With an adapter the state applies now; otherwise it waits in the restored fields until
		// setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager takes the size its parent's specs give, which is 0 for an unspecified spec.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		// Every page is measured to exactly the pager's inner width and height.
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		final int childHeightSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

		// Populating first means children added in this pass are measured in the same pass.
		populate();

		final int size = getChildCount();
		for (int i = 0; i < size; ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// After a height change the pages sit at new multiples of h, so the scroll jumps to
		// curItem's new offset; for example, curItem 2 with a new height of 700 gives scrollY
		// 1400.
		if (h != oldh) {
			completeScroll();
			scrollTo(getScrollX(), curItem * h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		populate();

		final int count = getChildCount();
		final int height = b - t;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			ItemInfo ii;
			if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
				int childLeft = getPaddingLeft();
				// Stacks the pages by position × the layout height b − t.
				int childTop = getPaddingTop() + height * ii.position;
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
						childTop + child.getMeasuredHeight());
			}
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller has frames left, the view copies its position and asks for another
		// frame.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}
			// Progress is reported on each frame, even when the position did not move.
			pageScrolled(y);
			invalidate();
			return;
		}
		// When the Scroller is done, or no scroll is running, completeScroll settles the pages.
		completeScroll();
	}

	private void pageScrolled(int scrollY) {
		if (onPageChangeListener != null && getHeight() > 0) {
			final int height = getHeight();
			// For example, with height 800 and scrollY 1000: position 1, offsetPixels 200, offset
			// 0.25.
			final int position = scrollY / height;
			final int offsetPixels = scrollY % height;
			final float offset = (float) offsetPixels / height;
			onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	private void completeScroll() {
		// If a settle was running, the pages may need repopulating once it stops.
		boolean needPopulate = scrolling;
		if (needPopulate) {
			// Aborting moves the Scroller to its final position, and the view is moved there too.
			scroller.abortAnimation();
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}
			setScrollState(SCROLL_STATE_IDLE);
		}
		populatePending = false;
		scrolling = false;
		// Pages held by a long jump are released, and any held page forces a populate that drops
		// those now out of range.
		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			if (ii.scrolling) {
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate) {
			populate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();

		// The end of a gesture resets the drag state; the pager never takes UP or CANCEL from its
		// children.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			isUnableToDrag = false;
			activePointerId = INVALID_POINTER;
			return false;
		}

		// Once the decision is made, the rest of the gesture gets the same answer without further
		// checks.
		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			// With no tracked pointer there is no reference point for this move.
			if (activePointerId == INVALID_POINTER) {
				break;
			}
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			final float x = ev.getX(pointerIndex);
			final float y = ev.getY(pointerIndex);
			final float dy = y - lastMotionY;
			final float yDiff = Math.abs(dy);
			final float xDiff = Math.abs(x - lastMotionX);

			// checkV false asks only the views under the finger, not the pager itself.
			if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
				// A child can scroll this way: leaves the gesture to it.
				lastMotionX = x;
				initialMotionY = lastMotionY = y;
				return false;
			}
			// The pager takes the gesture once it moves past the slop and more vertically than
			// sideways; for example, with slop 16, 20 px down and 5 px sideways starts a drag.
			if (yDiff > touchSlop && yDiff > xDiff) {
				isBeingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
				lastMotionY = y;
			} else if (xDiff > touchSlop) {
				// A sideways move past the slop gives the gesture up to the children.
				isUnableToDrag = true;
			}
			break;
		}

		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			initialMotionY = lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);

			if (scrollState == SCROLL_STATE_SETTLING) {
				// Catches the settling page.
				isBeingDragged = true;
				isUnableToDrag = false;
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				// Any leftover scroll jumps to its end before a fresh gesture starts.
				completeScroll();
				isBeingDragged = false;
				isUnableToDrag = false;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		}

		// Returning true takes the rest of the gesture from the children and sends it to
		// onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A DOWN that starts on a screen edge is ignored.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			return false;
		}
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}

		if (velocityTracker == null) {
			// Created lazily here and recycled in endDrag.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch landing directly on the pager makes any settle jump to its end.
			completeScroll();
			lastMotionX = ev.getX();
			initialMotionY = lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			break;

		case MotionEvent.ACTION_MOVE:
			// The pager may get the gesture without having intercepted it, so it applies the same
			// slop test here.
			if (!isBeingDragged) {
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(pointerIndex);
				final float y = ev.getY(pointerIndex);
				final float yDiff = Math.abs(y - lastMotionY);
				final float xDiff = Math.abs(x - lastMotionX);
				if (yDiff > touchSlop && yDiff > xDiff) {
					isBeingDragged = true;
					lastMotionY = y;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
			}
			if (isBeingDragged) {
				final int activePointerIndex = ev.findPointerIndex(activePointerId);
				final float y = ev.getY(activePointerIndex);
				// A finger moving up gives a positive deltaY, which scrolls toward later pages.
				final float deltaY = lastMotionY - y;
				lastMotionY = y;
				float scrollY = getScrollY() + deltaY;
				final int height = getHeight();
				// A drag stays within one page either side of curItem. For example, curItem 2 at
				// height 800 allows scrollY 800 to 2400; on the last page the bottom bound is that
				// page's own offset.
				final float topBound = Math.max(0, (curItem - 1) * height);
				final float bottomBound = Math.min(curItem + 1, adapter.getCount() - 1) * height;
				if (scrollY < topBound) {
					scrollY = topBound;
				} else if (scrollY > bottomBound) {
					scrollY = bottomBound;
				}
				// Keeps the fraction of a pixel for the next move.
				lastMotionY += scrollY - (int) scrollY;
				scrollTo(getScrollX(), (int) scrollY);
				pageScrolled((int) scrollY);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
				// Holds populate until the settle ends, so the pages in view stay.
				populatePending = true;
				final int height = Math.max(getHeight(), 1);
				final int scrollY = getScrollY();
				// The page at the top of the screen, with pageOffset the fraction of the next page
				// already shown.
				final int currentPage = scrollY / height;
				final float pageOffset = (float) (scrollY % height) / height;
				final int totalDelta = (int) (lastMotionY - initialMotionY);
				int nextPage;
				// A fling must be long enough and fast enough. A downward fling (positive
				// velocity) goes to currentPage and an upward one to the page after it; for
				// example, at scrollY 1000 and height 800, down goes to page 1 and up to page 2.
				if (Math.abs(totalDelta) > flingDistance && Math.abs(initialVelocity) > minimumVelocity) {
					nextPage = initialVelocity > 0 ? currentPage : currentPage + 1;
				} else {
					// Without a fling the pager rounds to the nearer page: an offset of 0.25 stays
					// on currentPage, and 0.6 moves to the next.
					nextPage = (int) (currentPage + pageOffset + 0.5f);
				}
				// always=true makes a release that ends on curItem still animate back into place.
				setCurrentItemInternal(nextPage, true, true, initialVelocity);

				activePointerId = INVALID_POINTER;
				endDrag();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				// A cancelled drag animates back to the current page.
				setCurrentItemInternal(curItem, true, true);
				activePointerId = INVALID_POINTER;
				endDrag();
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN: {
			final int index = ev.getActionIndex();
			// The new finger becomes the one that drives the drag.
			lastMotionY = ev.getY(index);
			activePointerId = ev.getPointerId(index);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			// After a possible handoff, lastMotionY is taken from the pointer now active, so the
			// next move does not jump.
			lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
			break;
		}
		return true;
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// The finger that was dragging went up: the other one takes over.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null) {
				// The velocity so far belonged to the lifted finger, so it is cleared.
				velocityTracker.clear();
			}
		}
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Whether v, or a view under the point (x, y) inside it, can scroll its content by dy.
	 *
	 * @param checkV whether v itself is asked too
	 */
	protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = v.getScrollX();
			final int scrollY = v.getScrollY();
			final int count = group.getChildCount();
			// Children are walked last to first, so the topmost drawn child is asked first.
			for (int i = count - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				// The point is moved into the child's coordinates by adding this view's scroll and
				// subtracting the child's left and top.
				if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& canScroll(child, true, dy, x + scrollX - child.getLeft(),
								y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		// A finger moving down (dy > 0) asks whether the content can scroll up (direction < 0),
		// and a finger moving up asks the opposite.
		return checkV && v.canScrollVertically(-dy);
	}
}
