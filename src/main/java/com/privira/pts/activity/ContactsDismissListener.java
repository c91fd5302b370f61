/*
 * Dialog button listener for the contacts screen that only dismisses the dialog. It stores the
 * activity reference but never reads it.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class ContactsDismissListener implements android.content.DialogInterface.OnClickListener {

    final TongXunLuActivity activity;

    ContactsDismissListener(TongXunLuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
