/*
 * Handles the photo-source dialog on the post-creation page. Item 0 opens the album screen, and
 * item 1 starts the camera with a fixed cache file name, but only when the SD card is usable. The
 * dialog is dismissed after any choice.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privira.pts.tools.NetworkUtils;

class CaiYouQuanAddPhotoListener implements DialogInterface.OnClickListener {

    final CaiYouQuanAddActivity activity;

    CaiYouQuanAddPhotoListener(CaiYouQuanAddActivity caiYouQuanAddActivity) {
        this.activity = caiYouQuanAddActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(activity, AlbumActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                // Without a valid SD card the camera is not launched, and a toast asks the user to
                // insert one.
                if (NetworkUtils.isSDCardValid()) {
                    activity.startCamera("create_img_cache.jpg");
                } else {
                    activity.toast("请确认已经插入SD卡");
                }
                break;
        }
        dialog.dismiss();
    }
}
