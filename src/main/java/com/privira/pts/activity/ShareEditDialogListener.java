/*
 * Handles the two-choice location dialog of ShareEditActivity. Choice 0 asks the location client
 * for a new fix, and choice 1 clears the address text and both coordinates. The dialog is
 * dismissed in every case.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class ShareEditDialogListener implements android.content.DialogInterface.OnClickListener {

    final ShareEditActivity activity;

    ShareEditDialogListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {//刷新
            activity.firstFix = true;
            // start() is called when the client is stopped; requestLocation() is called only when
            // it is already running.
            if (!activity.locationClient.isStarted()) {
                activity.locationClient.start();
            } else {
                activity.locationClient.requestLocation();
            }
        }

        if (which == 1) {//清除地址
            activity.addressText.setText("");
            activity.longitude = 0;
            activity.latitude = 0;
        }

        dialog.dismiss();
    }
}
