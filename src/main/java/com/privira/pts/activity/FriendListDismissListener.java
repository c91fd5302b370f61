/*
 * Dialog button listener that only dismisses the dialog; it calls nothing on the stored
 * FriendListActivity.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class FriendListDismissListener implements DialogInterface.OnClickListener{
    final FriendListActivity friendListActivity;

    FriendListDismissListener(FriendListActivity friendListActivity) {
        this.friendListActivity = friendListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }}
