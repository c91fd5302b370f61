/*
 * Runs after the shake dialog closes and hides the bottom panel; the dialog's context must be a
 * HomeActivity.
 */
package com.privira.pts.widget;

import com.privira.pts.activity.HomeActivity;

class ShakeFirstRunnable implements Runnable {
	final ShakeDialog dialog;

	ShakeFirstRunnable(ShakeDialog shakeDialog) {
		dialog = shakeDialog;
	}

	@Override
	public void run() {
		((HomeActivity) dialog.context).hideBottomPanel();
	}
}
