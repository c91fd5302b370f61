/*
 * Sets one visibility on the activity's five menu frames, menuFrame2 to menuFrame6, when the
 * animation it listens to ends; the other three callbacks do nothing.
 */
package com.privira.pts.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * When the menu items have flown out, the menu is hidden.
 */
class HideAnimEndListener implements Animator.AnimatorListener
{
	final MyHomeActivity activity;
	private final int visibility;

	HideAnimEndListener(MyHomeActivity activity)
	{
		// INVISIBLE keeps the frames' layout space while hiding them; ShowAnimEndListener passes
		// VISIBLE to the other constructor instead.
		this(activity, View.INVISIBLE);
	}

	HideAnimEndListener(MyHomeActivity activity, int visibility)
	{
		super();
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		activity.menuFrame2.setVisibility(visibility);
		activity.menuFrame3.setVisibility(visibility);
		activity.menuFrame4.setVisibility(visibility);
		activity.menuFrame5.setVisibility(visibility);
		activity.menuFrame6.setVisibility(visibility);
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
