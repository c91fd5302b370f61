/*
 * Drives a container swap on the home screen. At start it hides both addCaibao views, and at end
 * it hides caibaoContainer and shows jianpanContainer; cancel and repeat do nothing.
 */
package com.privira.pts.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class MyHomeAnimatorListener implements Animator.AnimatorListener
{
	final MyHomeActivity activity;
	
	MyHomeAnimatorListener(MyHomeActivity activity)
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
		activity.caibaoContainer.setVisibility(View.INVISIBLE);
		activity.jianpanContainer.setVisibility(View.VISIBLE);
		// Unlike MyHomeAnimatorEndListener, this listener calls the completion on every end
		// without checking resultPending.
		activity.onGetDataComplete2(true);
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
		
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		activity.addCaibao1.setVisibility(View.INVISIBLE);
		activity.addCaibao2.setVisibility(View.INVISIBLE);
	}

}
