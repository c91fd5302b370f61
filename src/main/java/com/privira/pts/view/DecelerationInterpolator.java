/*
 * Eases animation progress with (x - 1)^5 + 1, which moves quickly at first and slows to 1.
 */
package com.privira.pts.view;

import android.view.animation.Interpolator;

class DecelerationInterpolator implements Interpolator {
	public float getInterpolation(float input) {
		float t = input - 1f;
		return t * (t * t * t * t) + 1f;
	}
}
