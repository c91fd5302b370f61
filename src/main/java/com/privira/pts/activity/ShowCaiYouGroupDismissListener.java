/*
 * Dialog button listener that only dismisses the dialog. The activity reference it stores is never
 * read.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class ShowCaiYouGroupDismissListener implements android.content.DialogInterface.OnClickListener {

    final ShowCaiYouGroupActivity activity;

    ShowCaiYouGroupDismissListener(ShowCaiYouGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
