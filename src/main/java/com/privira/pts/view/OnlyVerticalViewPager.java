package com.privira.pts.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical pager under the name CaiBaDetailActivity's layout gives it. It takes up and down
 * drags only; sideways drags stay with its pages.
 */
public class OnlyVerticalViewPager extends VerticalViewPager {

	public OnlyVerticalViewPager(Context context) {
		super(context);
	}

	public OnlyVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
