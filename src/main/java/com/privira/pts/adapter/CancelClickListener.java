/*
 * Negative-button handler for the receive-confirmation dialog built in OrderClickListener;
 * pressing it only dismisses the dialog, so no request is sent.
 */
package com.privira.pts.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final OrderClickListener parent;

    CancelClickListener(OrderClickListener orderClickListener) {
        parent = orderClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
