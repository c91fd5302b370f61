/*
 * Measures and places the visible children in rows that wrap. onMeasure and onLayout walk the
 * children in the same order with the same wrap test, so the rows are the same when the view is
 * laid out at the width it was measured with. The measured width is the widest row plus padding,
 * and the height is the sum of the row heights plus padding.
 */
package com.privira.pts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit
 * in the width left; each row is as tall as its tallest child.
 */
public class FlowLinearLayout extends ViewGroup {

	public FlowLinearLayout(Context context) {
		super(context);
	}

	public FlowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, every child goes on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The lineWidth > 0 check lets a child wider than the space sit alone on its row
			// instead of leaving an empty row before it. For example, with maxWidth 300 and three
			// children 120 wide, the third child makes 360 > 300, so row one is 240 wide and the
			// third child starts row two.
			if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
				usedWidth = Math.max(usedWidth, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		// The last row is closed after the loop, because no later child triggered the wrap for it.
		usedWidth = Math.max(usedWidth, lineWidth);
		height += lineHeight;

		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// resolveSize fits the wanted size to the parent's spec: an EXACTLY spec gives its own
		// size, and an AT_MOST spec caps the wanted size.
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right edge children may reach, in this view's own coordinates.
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The same wrap rule as in onMeasure, with left counted from the left padding.
			if (left > getPaddingLeft() && left + childWidth > maxRight) {
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			child.layout(left, top, left + childWidth, top + childHeight);
			left += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
