/*
 * Dismisses the dialog first, then has SplashActivity move on through skipToNextScreen; which
 * button was pressed is ignored.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

/**
 * 暂不更新: goes on to the next screen.
 */
class SplashNegativeClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashNegativeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.skipToNextScreen();
    }
}
