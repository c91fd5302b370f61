package com.privira.pts.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * When the menu items have flown out, the menu is hidden.
 */
class HideAnimEndListener implements Animator.AnimatorListener
{
	final MyHomeActivity activity;

	HideAnimEndListener(MyHomeActivity activity)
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
		activity.menuFrame2.setVisibility(View.INVISIBLE);
		activity.menuFrame3.setVisibility(View.INVISIBLE);
		activity.menuFrame4.setVisibility(View.INVISIBLE);
		activity.menuFrame5.setVisibility(View.INVISIBLE);
		activity.menuFrame6.setVisibility(View.INVISIBLE);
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
