package com.privira.pts.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * A menu item's label is hidden while its icon moves and shown again when the icon stops.
 */
class ItemAnimUpdateListener implements Animator.AnimatorListener
{
	final MyHomeActivity activity;
	private final View label;

	ItemAnimUpdateListener(MyHomeActivity activity, View label)
	{
		super();
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		label.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{

	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		label.setVisibility(View.INVISIBLE);
	}

}
