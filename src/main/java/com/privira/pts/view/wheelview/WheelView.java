package com.privira.pts.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件: shows visibleItems rows of its adapter around the current item, which sits between
 * two lines in the middle. A drag or fling scrolls the rows and a tap above or below the middle
 * scrolls to the tapped row; the row that comes to rest in the middle becomes the current item,
 * and every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

	private static final int SCROLLING_DURATION = 400;
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private int itemHeight = 0;

	/** How far the rows are moved down from their rest position, in pixels. */
	private int scrollingOffset = 0;

	/** The rows around the current item, drawn but never attached. */
	private LinearLayout itemsLayout;
	private int firstItem;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;
	private boolean isScrolling;
	private boolean justifying;

	private int[] shadowColors = { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private Paint linePaint;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			if (isScrolling) {
				scroller.forceFinished(true);
				removeCallbacks(scrollStep);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			isScrolling = true;
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			isScrolling = true;
			justifying = false;
			post(scrollStep);
			return true;
		}
	};

	/** One animation step of a fling or of the settling onto a row. */
	private final Runnable scrollStep = new Runnable() {
		public void run() {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// Stops a step short of the end rather than waiting out the scroller's tail.
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				post(this);
			} else if (justifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		linePaint = new Paint();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = adapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item at once; an index outside the adapter is ignored.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		if (index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		if (index != currentItem) {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			rebuildItems();
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * Colours of the shades over the top and bottom rows, from the edge to the middle.
	 */
	public void setShadowColor(int start, int middle, int end) {
		shadowColors = new int[] { start, middle, end };
		topShadow = null;
		bottomShadow = null;
		invalidate();
	}

	private void invalidateWheel() {
		rebuildItems();
		requestLayout();
		invalidate();
	}

	/**
	 * Fills the rows from one above the first visible row to one below the last, blank where
	 * they fall outside the adapter.
	 */
	private void rebuildItems() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			itemsLayout.removeAllViews();
		}
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				view = viewAdapter.getItem(i, null, itemsLayout);
			} else {
				view = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			itemsLayout.addView(view);
		}
		layoutItems(getWidth());
	}

	private void layoutItems(int width) {
		if (width > 0) {
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
			if (itemsLayout.getChildCount() > 0) {
				itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemsLayout == null) {
			rebuildItems();
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		if (widthMode != MeasureSpec.EXACTLY) {
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		layoutItems(width);

		int height = heightSize;
		if (heightMode != MeasureSpec.EXACTLY) {
			height = Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		layoutItems(right - left);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			canvas.save();
			int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
			canvas.translate(0, -top + scrollingOffset);
			itemsLayout.draw(canvas);
			canvas.restore();

			int center = getHeight() / 2;
			int offset = itemHeight / 2;
			canvas.drawLine(0, center - offset, getWidth(), center - offset, linePaint);
			canvas.drawLine(0, center + offset, getWidth(), center + offset, linePaint);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		}
		int shadowHeight = (int) (1.5 * itemHeight);
		topShadow.setBounds(0, 0, getWidth(), shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || itemHeight == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap away from the middle scrolls the tapped row into the middle.
			int distance = (int) event.getY() - getHeight() / 2;
			int items = (distance > 0 ? distance + itemHeight / 2 : distance - itemHeight / 2) / itemHeight;
			int target = currentItem + items;
			if (!isScrolling && items != 0 && target >= 0 && target < viewAdapter.getItemsCount()) {
				scroll(-items * itemHeight);
			} else if (!handled) {
				justify();
			}
		}
		return true;
	}

	/**
	 * Moves the rows by delta pixels, down for a positive delta. Passing the middle of a row makes
	 * it the current item; at either end of the adapter the rows just move on and settle back.
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;

		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = viewAdapter.getItemsCount();

		int fixPos = scrollingOffset % itemHeight;
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		} else if (pos > 0 && fixPos > 0) {
			pos--;
			count++;
		} else if (pos < itemsCount - 1 && fixPos < 0) {
			pos++;
			count--;
		}

		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}

		scrollingOffset = offset - count * itemHeight;
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Animates a move of the rows by distance pixels, then settles onto the row in the middle.
	 */
	private void scroll(int distance) {
		scroller.forceFinished(true);
		removeCallbacks(scrollStep);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -distance, SCROLLING_DURATION);
		isScrolling = true;
		justifying = false;
		post(scrollStep);
	}

	/**
	 * Settles the rows so that one lies exactly in the middle.
	 */
	private void justify() {
		if (viewAdapter == null) {
			return;
		}
		int offset = scrollingOffset;
		boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < viewAdapter.getItemsCount() - 1;
		if (needToIncrease && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + 1;
			} else {
				offset -= itemHeight + 1;
			}
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			isScrolling = true;
			justifying = true;
			post(scrollStep);
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		isScrolling = false;
		justifying = false;
		scrollingOffset = 0;
		invalidate();
	}
}
