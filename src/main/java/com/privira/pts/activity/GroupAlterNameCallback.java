/*
 * Handles the server reply to a group rename for GroupChatSettingActivity, acting only on the
 * activity's current mAlterGroupNameRequest. When returns is "1" it refreshes the IM group cache
 * and broadcasts a group-list refresh and the new name. It then posts a label update to pgHandler
 * and toasts success. Any other value toasts the server's message.
 */
package com.privira.pts.activity;

import android.content.Intent;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.RongCloudManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class GroupAlterNameCallback implements b_2<ResultBean> {
    final GroupChatSettingActivity groupChatSettingActivity;
    private final String groupName;

    GroupAlterNameCallback(GroupChatSettingActivity groupChatSettingActivity, String groupName) {
        this.groupChatSettingActivity = groupChatSettingActivity;
        this.groupName = groupName;
    }


    @Override
    public void onComplete(a_2<ResultBean> request, ResultBean result) {

        this.handleAlterNameResult(request, result);

    }

    public void handleAlterNameResult(a_2<ResultBean> request, ResultBean result) {
        // A reply to an older request, or one arriving while the field is null, is ignored
        // silently, so only the latest rename can update the screen.
        if ((this.groupChatSettingActivity.mAlterGroupNameRequest != null) &&
                (this.groupChatSettingActivity.mAlterGroupNameRequest.equals(request))) {
            if ("1".equals(result.getReturns())
                    ) {

                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupChatSettingActivity.mGroupId, groupName, null));
                }

                Intent localIntent = new Intent();
                localIntent.setAction("broadcast_action_refresh_grouplist");
                RongCloudManager.getInstance().sendBroadcast(localIntent);


                Intent nameUpdate = new Intent();
                nameUpdate.setAction("broadcast_action_updata_groupname");
                nameUpdate.putExtra("name", groupName);
                RongCloudManager.getInstance().sendBroadcast(nameUpdate);

                // The label change is posted to pgHandler instead of being set here, so it runs on
                // that handler's thread.
                groupChatSettingActivity.pgHandler.post(new GroupNameUpdateRunnable(this, groupName));

                this.groupChatSettingActivity.toast("修改群名成功!");

            } else
                this.groupChatSettingActivity.toast(result.getMessage());
        }
    }

    @Override
    public void onFailure(a_2<ResultBean> request, BaseException exception) {
        // A transport failure shows a fixed toast without checking which request failed.
        this.groupChatSettingActivity.toast("修改群名字失败!");
    }
}
