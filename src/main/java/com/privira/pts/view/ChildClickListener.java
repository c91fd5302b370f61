/*
 * Forwards a click on one ring child to the ring view's item listener, passing that child and its
 * tag, which loadImages sets to the item link.
 */
package com.privira.pts.view;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
	final RingJianPinView ringView;
	private final View childView;

	ChildClickListener(RingJianPinView pinView, View view) {
		this.ringView = pinView;

		this.childView = view;
	}

	/** Called when a view has been clicked. */
	public void onClick(View view) {
		if (ringView.onItemClickListener != null) {
			ringView.onItemClickListener.onItemClick(this.childView, this.childView.getTag());
		}
	}
}
