/*
 * Opens the url in whatever app handles ACTION_VIEW, then dismisses the dialog and finishes the
 * splash activity.
 */
package com.privira.pts.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新: opens the download url of the new version and leaves the splash screen.
 */
class SplashUpdateClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;
    private final String url;

    SplashUpdateClickListener(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
    }
}
