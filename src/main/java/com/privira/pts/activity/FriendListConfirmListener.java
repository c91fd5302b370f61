/*
 * Confirm button listener for FriendListActivity: it calls sendGift, then dismisses the dialog, so
 * the dialog is still showing while sendGift's synchronous part runs.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class FriendListConfirmListener implements DialogInterface.OnClickListener{
    final FriendListActivity friendListActivity;

    FriendListConfirmListener(FriendListActivity friendListActivity) {
        this.friendListActivity = friendListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        friendListActivity.sendGift();
        dialog.dismiss();
    }
}
