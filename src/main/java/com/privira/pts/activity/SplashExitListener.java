/*
 * Dialog button listener on the splash screen that finishes SplashActivity and then dismisses the
 * dialog, for any button pressed.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class SplashExitListener implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
