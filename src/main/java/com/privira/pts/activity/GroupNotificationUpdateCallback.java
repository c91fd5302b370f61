/*
 * Result callback for changing a group's notification setting; disturbOn holds the do-not-disturb
 * value the user just chose.
 */
package com.privira.pts.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupNotificationUpdateCallback
        extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>
{
    final GroupChatSettingActivity groupChatSettingActivity;
    private final boolean disturbOn;
    GroupNotificationUpdateCallback(GroupChatSettingActivity groupChatSettingActivity, boolean disturbOn)
    {
        this.groupChatSettingActivity = groupChatSettingActivity;
        this.disturbOn = disturbOn;
    }


    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

        this.onNotificationStatus(conversationNotificationStatus);

    }
    public void onNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus){

    }
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // On failure the checkbox is set to !disturbOn, which undoes the user's toggle; success
        // leaves the box as the user set it.
        groupChatSettingActivity.mCb_disturb.setChecked(!disturbOn);
    }

}
