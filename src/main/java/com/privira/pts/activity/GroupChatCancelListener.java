package com.privira.pts.activity;

import android.content.DialogInterface;

/**
 * Dialog button that cancels, so an OnCancelListener on the dialog, if set, also fires.
 */
class GroupChatCancelListener implements DialogInterface.OnClickListener
{
    final GroupChatSettingActivity groupChatSettingActivity;

    GroupChatCancelListener(GroupChatSettingActivity groupChatSettingActivity) {
        this.groupChatSettingActivity = groupChatSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
