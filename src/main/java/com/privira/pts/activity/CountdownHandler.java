/*
 * Drives a one-second countdown on the send-code button. Each message lowers countdownSeconds by
 * one, shows it, and reposts after 1000 ms until zero; then the count resets to 60 and the button
 * is re-enabled.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final AddCardThreeActivity activity;

    CountdownHandler(AddCardThreeActivity addcardthreeactivity) {
        activity = addcardthreeactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing())
            return;
        AddCardThreeActivity addcardthreeactivity = activity;
        addcardthreeactivity.countdownSeconds = -1 + addcardthreeactivity.countdownSeconds;
        activity.sendCodeButton.setText((new StringBuilder(String.valueOf(activity.countdownSeconds))).append("").toString());
        // From 60 the button shows 59 down to 1; the 60th tick reaches 0 and resets.
        if (activity.countdownSeconds <= 0) {
            activity.countdownSeconds = 60;
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText("");
        } else {
            activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
