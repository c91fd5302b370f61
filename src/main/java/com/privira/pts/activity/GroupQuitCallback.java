/*
 * Handles the server reply to quitting a group, a request GroupQuitConfirmListener started after
 * sending 999 to pgHandler. Every path sends 998 to pgHandler. A reply that passes the activity's
 * checkResult broadcasts a group-list refresh and calls quitGroup. It then removes the local group
 * conversation and navigates to CaiYouGroupActivity. A rejected reply or a failed request leaves
 * the user on the settings screen.
 */
package com.privira.pts.activity;

import android.content.Intent;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.RongCloudManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class GroupQuitCallback implements b_2<ResultBean>
{
    final GroupQuitConfirmListener groupClickListener;

    GroupQuitCallback(GroupQuitConfirmListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    @Override
    public void onComplete(a_2<ResultBean> request, ResultBean result) {
        // The request argument is not compared with mQuitGroupRequest, unlike the rename and kick
        // callbacks.
        this.handleQuitResult(request, result);
    }


    @Override
    public void onFailure(a_2<ResultBean> request, BaseException exception) {
        // A failed request toasts a fixed message and neither removes the conversation nor
        // navigates.
        this.groupClickListener.groupChatSettingActivity.toast("退出群组失败!");
        this.groupClickListener.groupChatSettingActivity.pgHandler.sendEmptyMessage(998);
    }

    public void handleQuitResult(a_2<ResultBean> request, ResultBean result) {

        if (this.groupClickListener.groupChatSettingActivity.checkResult(result)) {
            Intent localIntent = new Intent();
            localIntent.setAction("broadcast_action_refresh_grouplist");
            RongCloudManager.getInstance().sendBroadcast(localIntent);
            groupClickListener.groupChatSettingActivity.quitGroup();
        } else {
            // On a rejected reply, 998 is sent and the method returns before any conversation
            // removal or navigation.
            this.groupClickListener.groupChatSettingActivity.pgHandler.sendEmptyMessage(998);
            return;
        }

        // The local group conversation is removed once checkResult passes, as long as the IM
        // client exists.
        if ((RongIM.getInstance() != null) && (RongIM.getInstance().getRongIMClient() != null)) {
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupClickListener.groupChatSettingActivity.mGroupId);
        }


        this.groupClickListener.groupChatSettingActivity.pgHandler.sendEmptyMessage(998);
        // Every successful reply returns to CaiYouGroupActivity; CLEAR_TOP with SINGLE_TOP reuses
        // an existing instance and drops the activities above it.
        Intent groupActivitli = new Intent(groupClickListener.groupChatSettingActivity, CaiYouGroupActivity.class);
        groupActivitli.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        groupClickListener.groupChatSettingActivity.startActivity(groupActivitli);
    }
}
