/*
 * Handles a RongIM connect attempt started from the group page so a group chat can open
 * afterwards. Every outcome first sends message 998 to the activity's pgHandler. On success it
 * notifies the session and starts the group chat with the id and name given at construction. On an
 * error or a bad token it opens the login screen.
 */
package com.privira.pts.activity;

import android.content.Intent;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class CaiYouGroupConnectCallback extends RongIMClient.ConnectCallback {

    final CaiYouGroupActivity activity;
    private final String groupId;
    private final String groupName;

    CaiYouGroupConnectCallback(CaiYouGroupActivity caiYouGroupActivity, String groupId, String groupName) {
        this.activity = caiYouGroupActivity;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(Object o) {
        handleConnected((String) o);
    }

    public void handleConnected(String s) {
        // Message 998 is sent first on all three paths before anything else happens.
        activity.pgHandler.sendEmptyMessage(998);
        if (RongCloudSession.getInstance() != null) {
            RongCloudSession.getInstance().onConnected();
            // The chat starts only when a session instance exists; otherwise the connection
            // succeeds but no chat opens.
            RongIM.getInstance().startGroupChat(activity, groupId, groupName);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.pgHandler.sendEmptyMessage(998);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onTokenIncorrect() {
        activity.pgHandler.sendEmptyMessage(998);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
