/*
 * Main-thread handler for the album picker. Message 0 shows a fixed toast, and every message is
 * dropped once the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class AlbumSelectHandler extends Handler {

    final AlbumSelectActivity activity;

    AlbumSelectHandler(AlbumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 0:
                activity.toast("\u6700\u591a\u9009\u62e99\u5f20\u56fe\u7247");
                break;
        }
    }
}
