/*
 * Closes the delete-category dialog and does nothing more, so the category is kept.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the delete-category dialog.
 */
class DeleteGroupCancelListener implements DialogInterface.OnClickListener {

    final CaiYouFragment fragment;

    DeleteGroupCancelListener(CaiYouFragment caiYouFragment) {
        this.fragment = caiYouFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
