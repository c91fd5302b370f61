/*
 * Handles the outcome of a message FriendListActivity sends to a friend. On success it opens a
 * private chat with targetId titled chatTitle, dismisses the activity's dialog and finishes the
 * activity. On failure it posts an error message and leaves the screen open.
 */
package com.privira.pts.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class FriendChatSendCallback extends RongIMClient.SendMessageCallback{
    final FriendListActivity friendListActivity;
    private final String targetId;
    private final String chatTitle;

    FriendChatSendCallback(FriendListActivity friendListActivity, String targetId, String chatTitle) {
        this.friendListActivity = friendListActivity;
        this.targetId = targetId;
        this.chatTitle = chatTitle;
    }

    @Override
    public void onSuccess(Object s) {
        handleSendSuccess((Integer) s);
    }

    public void handleSendSuccess(Integer s) {
        // 998 is sent first on both outcomes.
        friendListActivity.handler.sendEmptyMessage(998);
        RongIM.getInstance().startPrivateChat(friendListActivity, this.targetId, this.chatTitle);
        friendListActivity.dialog.dismiss();
        friendListActivity.finish();
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        friendListActivity.handler.sendEmptyMessage(998);
        friendListActivity.postErrorMessage("发送失败!");
    }
}
