package com.privira.pts.activity;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Confirm button for clearing the group's chat messages; GroupDraftClearCallback then clears the
 * group's drafts and shows the result.
 */
class ConfirmClearListener implements DialogInterface.OnClickListener
{
    final GroupChatSettingActivity groupChatSettingActivity;

    ConfirmClearListener(GroupChatSettingActivity groupChatSettingActivity) {
        this.groupChatSettingActivity = groupChatSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP,
                    groupChatSettingActivity.mGroupId, new GroupDraftClearCallback(this));
        }
        dialog.dismiss();
    }
}
