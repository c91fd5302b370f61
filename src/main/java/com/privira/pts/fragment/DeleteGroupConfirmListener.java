/*
 * Handles the confirm button of the delete-category dialog: it passes the held category's group id
 * to CaiYouFragment.deleteGroup and then closes the dialog.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

import com.privira.pts.data.newest.CaiYouFriendItemBean;

/**
 * Confirm button of the delete-category dialog: deletes the category.
 */
class DeleteGroupConfirmListener implements DialogInterface.OnClickListener {

    final CaiYouFragment fragment;
    private final CaiYouFriendItemBean group;

    DeleteGroupConfirmListener(CaiYouFragment caiYouFragment, CaiYouFriendItemBean group) {
        this.fragment = caiYouFragment;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delete call is made before the dialog is dismissed, so it runs whether or not the
        // dismiss has any later effect.
        fragment.deleteGroup(group.getGroupId());
        dialog.dismiss();
    }

}
