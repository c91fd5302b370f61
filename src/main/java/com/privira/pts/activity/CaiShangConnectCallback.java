/*
 * Handles the outcome of a RongIM connect attempt from the merchant detail page. On success it
 * marks the shared session as connected, notifies the session instance when one exists and opens a
 * chat for the current product. On an error or a bad token it marks the session as disconnected
 * and sends the user to log in.
 */
package com.privira.pts.activity;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class CaiShangConnectCallback extends RongIMClient.ConnectCallback {

    final CaiShangDetailActivity activity;

    CaiShangConnectCallback(CaiShangDetailActivity caiShangDetailActivity) {
        this.activity = caiShangDetailActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // The success payload is cast to String, so a value of any other type throws here.
        handleConnected((String) o);
    }

    public void handleConnected(String s) {
        RongCloudSession.connected = true;

        if (RongCloudSession.getInstance() != null) {
            RongCloudSession.getInstance().onConnected();
        }

        // productId becomes a string by concatenation, and the chat title is the detail's
        // subtitle, so detailBean must already be loaded.
        activity.startChat(activity.productId + "", activity.detailBean.getSubtitle());
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RongCloudSession.connected = false;
        activity.goLogin();
    }

    @Override
    public void onTokenIncorrect() {
        RongCloudSession.connected = false;
        activity.goLogin();
    }
}
