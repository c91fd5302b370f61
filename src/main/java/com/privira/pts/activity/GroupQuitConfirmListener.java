/*
 * Confirm button for quitting a group. If a RongCloudManager instance exists and mGroupId is
 * non-empty, it sends 999 to pgHandler and starts the quit request with the stored user_id and
 * token. The request is kept in mQuitGroupRequest, and its reply goes to GroupQuitCallback.
 * Otherwise a failure toast shows.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.privira.pts.rongcloud.RongCloudManager;

class GroupQuitConfirmListener implements DialogInterface.OnClickListener
{
    final GroupChatSettingActivity groupChatSettingActivity;

    GroupQuitConfirmListener(GroupChatSettingActivity groupChatSettingActivity) {
        this.groupChatSettingActivity = groupChatSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if ((RongCloudManager.getInstance() == null) || (TextUtils.isEmpty(this.groupChatSettingActivity.mGroupId))) {
            this.groupChatSettingActivity.toast("退出群组失败!");
        }else{
            this.groupChatSettingActivity.pgHandler.sendEmptyMessage(999);
            this.groupChatSettingActivity.mQuitGroupRequest = RongCloudManager.getInstance().getApi().quitGroup(this.groupChatSettingActivity.mSaveInfoTools.getString("user_id"), this.groupChatSettingActivity.mSaveInfoTools.getString("token"), this.groupChatSettingActivity.mGroupId, new GroupQuitCallback(this));

        }

        // The dialog is cancelled on both paths, after the request has been started.
        dialog.cancel();

    }
}
