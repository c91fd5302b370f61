/*
 * On each dismiss of the AlterGroupNameDialog it was built with, clears that dialog's name field
 * through its package-visible nameInput field.
 */
package com.privira.pts.widget;

import android.content.DialogInterface;

class AlterNameDismissListener implements DialogInterface.OnDismissListener {
    final AlterGroupNameDialog dialog;

    AlterNameDismissListener(AlterGroupNameDialog createGroupDialog) {
        dialog = createGroupDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.nameInput.setText("");
    }
}
