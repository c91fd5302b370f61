/*
 * Reads a group's notification status into the do-not-disturb checkbox of
 * GroupChatSettingActivity.
 */
package com.privira.pts.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupNotificationStatusCallback
        extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>
{
    final GroupChatSettingActivity groupChatSettingActivity;

    GroupNotificationStatusCallback(GroupChatSettingActivity groupChatSettingActivity)
    {
        this.groupChatSettingActivity = groupChatSettingActivity;
    }


    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

        this.applyNotificationStatus(conversationNotificationStatus);

    }

    public void applyNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus){


        // The box is checked only for DO_NOT_DISTURB, and any other status unchecks it. A null
        // status or an error leaves the box unchanged.
        if (conversationNotificationStatus != null) {
            groupChatSettingActivity.mCb_disturb.setChecked(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

}
