package com.privira.pts.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * When the menu items have flown in, the menu stays open.
 */
class ShowAnimEndListener implements Animator.AnimatorListener
{
	final MyHomeActivity activity;

	ShowAnimEndListener(MyHomeActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		activity.menuFrame2.setVisibility(View.VISIBLE);
		activity.menuFrame3.setVisibility(View.VISIBLE);
		activity.menuFrame4.setVisibility(View.VISIBLE);
		activity.menuFrame5.setVisibility(View.VISIBLE);
		activity.menuFrame6.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{

	}

	@Override
	public void onAnimationStart(Animator animation)
	{

	}

}
