/*
 * Filters touch events on a text row so that the finger-up ending a long press is consumed and
 * never reaches the TextView's own handling.
 */
package com.privira.pts.rongcloud.provider;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener {
	final TextMessageProvider provider;

	TextTouchListener(TextMessageProvider provider) {
		this.provider = provider;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextMessageProvider.TextViewHolder holder = (TextMessageProvider.TextViewHolder) v.getTag();
		// swallow the release that ends a long press
		if (event.getAction() == MotionEvent.ACTION_UP
				&& holder.longPressed) {
			holder.longPressed = false;
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Every new gesture starts with the flag cleared, so a stale flag cannot swallow a
			// normal tap.
			holder.longPressed = false;
		}
		// All other events go to the view's own touch handling, which includes link taps.
		return v.onTouchEvent(event);
	}
}
