/*
 * Handles the reply to one kick-member request from GroupChatSettingActivity; several such
 * requests can be tracked at once in mList_delRequest. Every reply, success or failure, removes
 * its own entry from that list. A completed reply also posts the removal of memberId from the
 * member grid to pgHandler. When the list becomes empty, a single group-list refresh broadcast is
 * sent.
 */
package com.privira.pts.activity;

import android.content.Intent;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.RongCloudManager;

class GroupMemberRemoveCallback implements b_2<ResultBean>
{
    final GroupChatSettingActivity groupChatSettingActivity;
    private final String memberId;

    GroupMemberRemoveCallback(GroupChatSettingActivity groupChatSettingActivity, String memberId) {
        this.groupChatSettingActivity = groupChatSettingActivity;
        this.memberId = memberId;
    }


    @Override
    public void onComplete(a_2<ResultBean> request, ResultBean result) {

        this.handleRemoveMemberResult(request, result);

    }
    public void  handleRemoveMemberResult(a_2<ResultBean> request, ResultBean result){

        // The server message is toasted whatever the reply says, and the member is removed from
        // the grid even if the server refused.
        groupChatSettingActivity.toast(result.getMessage());

        // Entries are matched by comparing each entry's get() with this request; the loop removes
        // only the first match and then stops.
        for(int i =0; i< groupChatSettingActivity.mList_delRequest.size();i++){
            if(groupChatSettingActivity.mList_delRequest.get(i).get().equals(request)){
                groupChatSettingActivity.mList_delRequest.remove(i);
                break;
            }
        }

        groupChatSettingActivity.pgHandler.post(new GroupMemberRemoveRunnable(this,memberId));

        // Broadcasting only when the list empties turns several kicks into one refresh; if a
        // request finds no match, the list stays non-empty and no broadcast is sent.
        if(groupChatSettingActivity.mList_delRequest.size()==0) {
            Intent delFriend=new Intent();
            delFriend.setAction("broadcast_action_refresh_grouplist");
            RongCloudManager.getInstance().sendBroadcast(delFriend);
        }
        groupChatSettingActivity.mMemberGridAdapter.getCount();


    }

    @Override
    public void onFailure(a_2<ResultBean> request, BaseException exception) {

        for(int i =0; i< groupChatSettingActivity.mList_delRequest.size();i++){
            if(groupChatSettingActivity.mList_delRequest.get(i).get().equals(request)){
                groupChatSettingActivity.mList_delRequest.remove(i);
                break;
            }
        }
        groupChatSettingActivity.toast("踢人失败!");
        if(groupChatSettingActivity.mList_delRequest.size()==0) {
            Intent delFriend=new Intent();
            delFriend.setAction("broadcast_action_refresh_grouplist");
            RongCloudManager.getInstance().sendBroadcast(delFriend);
        }
    }
}
