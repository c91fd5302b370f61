/*
 * Confirm-button listener that asks ShowCaiYouGroupActivity to submit the gift and then dismisses
 * the dialog, for any button index pressed.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class ShowCaiYouGroupConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ShowCaiYouGroupActivity activity;

    ShowCaiYouGroupConfirmListener(ShowCaiYouGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitGift();
        dialog.dismiss();
    }
}
