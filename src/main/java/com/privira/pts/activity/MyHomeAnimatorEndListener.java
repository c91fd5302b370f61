/*
 * Listens for the end of a home screen animation and ignores cancel, repeat and start.
 */
package com.privira.pts.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class MyHomeAnimatorEndListener implements Animator.AnimatorListener
{
	final MyHomeActivity activity;
	
	MyHomeAnimatorEndListener(MyHomeActivity activity)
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
		if (activity.resultPending)
		{
			// The flag is cleared before the call, so a later animation end can't deliver the same
			// pending result twice; without a pending result it only hides jianpanContainer.
			activity.resultPending = false;
			activity.onGetDataComplete2(true);
		}
		else
		{
			activity.jianpanContainer.setVisibility(View.INVISIBLE);
		}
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
