/*
 * Main-thread handler for the feedback screen. Message 0 re-enables the submit control that
 * SuggestionSubmitListener disables when a submission starts.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class SuggestionFeedBackHandler extends Handler {

    final SugesstionFeedBackActivity activity;

    SuggestionFeedBackHandler(SugesstionFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 0:
                activity.submitText.setEnabled(true);
                break;
        }
    }
}
