/*
 * Passes the IM connection outcome back to FriendListActivity. On success it tells the session it
 * is connected, then hands the stored message, token and chatId to sendRongMessage. On an error or
 * a rejected token it sends 998 to the activity's handler and starts LoginActivity with isfrommain
 * set.
 */
package com.privira.pts.activity;

import android.content.Intent;

import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

/**
 * Connection result used before sending: on success it sends the message to the friend (token holds
 * the friend's id, chatId the chat title); on failure it routes to login.
 */
class FriendChatConnectCallback extends RongIMClient.ConnectCallback {
    final FriendListActivity friendListActivity;
    private final YouHuiMessage message;
    private final String token;
    private final String chatId;

    FriendChatConnectCallback(FriendListActivity friendListActivity, YouHuiMessage message, String token, String chatId) {
        this.friendListActivity = friendListActivity;
        this.message = message;
        this.token = token;
        this.chatId = chatId;
    }


    @Override
    public void onSuccess(Object s) {
        // The SDK delivers the result as Object, and it is cast to String before handling.
        handleConnectSuccess((String) s);
    }

    public void handleConnectSuccess(String s) {
        // With no session instance, neither onConnected nor the send runs, and nothing is reported
        // to the user.
        if (RongCloudSession.getInstance() != null) {
            RongCloudSession.getInstance().onConnected();
            friendListActivity.sendRongMessage(this.message, this.token, chatId);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Both failure paths behave the same: 998 goes to the handler, then LoginActivity starts
        // on top of the friend list, which stays open.
        friendListActivity.handler.sendEmptyMessage(998);
        Intent i = new Intent(friendListActivity,
                LoginActivity.class);
        i.putExtra("isfrommain", true);
        friendListActivity.startActivity(i);
    }

    @Override
    public void onTokenIncorrect() {
        friendListActivity.handler.sendEmptyMessage(998);
        Intent i = new Intent(friendListActivity,
                LoginActivity.class);
        i.putExtra("isfrommain", true);
        friendListActivity.startActivity(i);
    }
}
