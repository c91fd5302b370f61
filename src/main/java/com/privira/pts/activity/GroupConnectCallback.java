/*
 * Callback for a RongCloud IM connect started from ShowCaiYouGroupActivity. On success it
 * initialises the session and sends the held YouHuiMessage to the group whose id and name were
 * captured at construction. On a connect error or a rejected token, it opens LoginActivity with
 * isfrommain set to true.
 */
package com.privira.pts.activity;

import android.content.Intent;

import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class GroupConnectCallback extends RongIMClient.ConnectCallback {

    final ShowCaiYouGroupActivity activity;
    private final YouHuiMessage message;
    private final String groupId;
    private final String groupName;
    
    GroupConnectCallback(ShowCaiYouGroupActivity activity, YouHuiMessage message, String targetId, String targetName) {
        this.activity = activity;
        this.message = message;
        this.groupId = targetId;
        this.groupName = targetName;
    }

    @Override
    public void onSuccess(Object o) {
        // The library passes the result as Object; the cast to String throws ClassCastException if
        // another type arrives.
        onConnected((String) o);
    }

    public void onConnected(String value) {
        // Without a session instance, nothing is sent and no error is shown.
        if (RongCloudSession.getInstance() != null) {
            RongCloudSession.getInstance().initAfterConnect();
            activity.sendRongMessage(message, groupId, groupName);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isfrommain", true);
        activity.startActivity(intent);
    }

    @Override
    public void onTokenIncorrect() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isfrommain", true);
        activity.startActivity(intent);
    }
}
