/*
 * Connect callback used after a third-party bind login; every outcome posts 998 to the bind
 * activity's pgHandler. Success marks the RongCloud session connected and initialises it. It then
 * opens MyHomeActivity unless fromMain is set, and finishes. Failures mark the session
 * disconnected, and a connect error also logs the code and clears loadingHelper.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.util.Log;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class ThirdBindConnectCallback extends RongIMClient.ConnectCallback {

    final ThirdBindLoginHandler handler;

    ThirdBindConnectCallback(ThirdBindLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object o) {
        onConnected((String) o);
    }

    public void onConnected(String userId) {
        handler.activity.pgHandler.sendEmptyMessage(998);
        // The static connected flag is set before the instance check, so it is true even when no
        // session instance exists.
        RongCloudSession.connected = true;
        if (RongCloudSession.getInstance() != null) {
            RongCloudSession.getInstance().initAfterConnect();
        }
        if (!handler.activity.fromMain) {
            Intent intent = new Intent(handler.activity, MyHomeActivity.class);
            handler.activity.startActivity(intent);
        }
        handler.activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RongCloudSession.connected = false;
        handler.activity.pgHandler.sendEmptyMessage(998);
        Log.e(LoginActivity.class.getSimpleName(), "----" + errorCode.getValue());
        handler.activity.loadingHelper.clear();
    }

    @Override
    public void onTokenIncorrect() {
        RongCloudSession.connected = false;
        handler.activity.pgHandler.sendEmptyMessage(998);
    }
}
