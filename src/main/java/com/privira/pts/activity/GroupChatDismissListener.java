package com.privira.pts.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses; unlike cancel(), dismiss() does not fire an OnCancelListener.
 */
class GroupChatDismissListener implements DialogInterface.OnClickListener
{
    final GroupChatSettingActivity groupChatSettingActivity;

    GroupChatDismissListener(GroupChatSettingActivity groupChatSettingActivity) {
        this.groupChatSettingActivity = groupChatSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
