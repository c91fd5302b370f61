/*
 * On a long click, marks the text row as long-pressed in its holder. It returns false so the long
 * click is not consumed, and TextTouchListener later swallows the release.
 */
package com.privira.pts.rongcloud.provider;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener {
	final TextMessageProvider provider;

	TextLongClickListener(TextMessageProvider provider) {
		this.provider = provider;
	}

	@Override
	public boolean onLongClick(View v) {
		TextMessageProvider.TextViewHolder holder = (TextMessageProvider.TextViewHolder) v.getTag();
		holder.longPressed = true;
		return false;
	}
}
