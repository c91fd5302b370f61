/*
 * Handles message 1 for the find-password screen by showing a toast and closing the activity;
 * every other message code is ignored.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class FindPasswordHandler extends Handler {

    FindPasswordHandler(FindPasswordActivity findpasswordactivity) {
        activity = findpasswordactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.toast("");
                activity.finish();
                break;
            default:
                break;
        }
    }

    final FindPasswordActivity activity;
}
