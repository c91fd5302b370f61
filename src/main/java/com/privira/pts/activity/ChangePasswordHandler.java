/*
 * Handles UI messages for the change-password screen: message 0 re-enables the commit button,
 * other codes are ignored, and nothing runs once the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class ChangePasswordHandler extends Handler {
    final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity changepasswordactivity) {
        activity = changepasswordactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing())
            return;
        switch (msg.what) {
            case 0:
                activity.commitButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
