/*
 * Clears its CreateGroupDialog's name field on every dismiss, so reopening the same instance
 * starts with an empty input.
 */
package com.privira.pts.widget;

import android.content.DialogInterface;

class CreateGroupDismissListener implements DialogInterface.OnDismissListener {
    final CreateGroupDialog dialog;

    CreateGroupDismissListener(CreateGroupDialog createGroupDialog) {
        dialog = createGroupDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.nameInput.setText("");
    }
}
