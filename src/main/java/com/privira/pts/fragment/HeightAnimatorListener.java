package com.privira.pts.fragment;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Gives the feed list the bottom margin the animator ends on, so the list ends above the shown
 * tab bar.
 */
class HeightAnimatorListener implements Animator.AnimatorListener {

	final CaiBaFragment fragment;

	HeightAnimatorListener(CaiBaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.refreshView
				.getLayoutParams();
		params.bottomMargin = (Integer) ((ValueAnimator) animation).getAnimatedValue();
		fragment.refreshView.requestLayout();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
