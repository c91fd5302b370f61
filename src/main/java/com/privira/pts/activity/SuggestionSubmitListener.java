/*
 * Submit listener for the feedback screen. Empty content posts an error message. Otherwise it
 * disables the submit control before submitFeedback runs, so it can't be tapped again until
 * SuggestionFeedBackHandler's message 0 re-enables it.
 */
package com.privira.pts.activity;

import android.text.TextUtils;
import android.view.View;

class SuggestionSubmitListener implements View.OnClickListener {

    final SugesstionFeedBackActivity activity;

    SuggestionSubmitListener(SugesstionFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            activity.postErrorMessage("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            activity.submitText.setEnabled(false);
            activity.submitFeedback();
        }
    }
}
