/*
 * Handles the location dialog on the post-creation page: item 0 starts or repeats positioning, and
 * item 1 clears the location text and resets both coordinates to 0.0.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class CaiYouQuanAddLocationListener implements DialogInterface.OnClickListener {

    final CaiYouQuanAddActivity activity;

    CaiYouQuanAddLocationListener(CaiYouQuanAddActivity caiYouQuanAddActivity) {
        this.activity = caiYouQuanAddActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // firstLocate is set before the request. A client that is not running yet is started;
            // otherwise a fresh fix is requested from the running client.
            activity.firstLocate = true;
            if (!activity.locationClient.isStarted()) {
                activity.locationClient.start();
            } else {
                activity.locationClient.requestLocation();
            }
        }
        if (which == 1) {
            activity.locationView.setText("");
            activity.longitude = 0.0;
            activity.latitude = 0.0;
        }
        // The dialog is dismissed for every choice, including indices other than 0 and 1.
        dialog.dismiss();
    }
}
