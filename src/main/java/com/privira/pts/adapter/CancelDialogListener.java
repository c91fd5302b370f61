/*
 * Handles a dialog button by cancelling the dialog it was clicked in, leaving the post list it was
 * built for untouched.
 */
package com.privira.pts.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PostListAdapter.DeleteClickListener holder;

    CancelDialogListener(PostListAdapter.DeleteClickListener listener) {
        this.holder = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
