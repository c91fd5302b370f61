/*
 * Runs after the shake dialog closes and shows the center panel; the dialog's context must be a
 * HomeActivity.
 */
package com.privira.pts.widget;

import com.privira.pts.activity.HomeActivity;

class ShakeSecondRunnable implements Runnable {
	final ShakeDialog dialog;

	ShakeSecondRunnable(ShakeDialog shakeDialog) {
		dialog = shakeDialog;
	}

	@Override
	public void run() {
		((HomeActivity) dialog.context).showCenterPanel();
	}
}
