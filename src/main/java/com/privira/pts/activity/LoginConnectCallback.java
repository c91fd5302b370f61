/*
 * IM connect callback that LoginResultHandler starts after a login's data is saved. Success sends
 * 998 to pgHandler, marks the session connected, opens MyHomeActivity unless fromMain is set, and
 * finishes LoginActivity. An error and a rejected token both reset the connected flag and send
 * 998; only an error also logs its code and clears the saved preferences.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.util.Log;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class LoginConnectCallback extends RongIMClient.ConnectCallback {

    final LoginResultHandler loginResultHandler;

    LoginConnectCallback(LoginResultHandler loginResultHandler) {
        this.loginResultHandler = loginResultHandler;
    }

    @Override
    public void onSuccess(Object s) {
        handleConnectSuccess((String) s);
    }

    public void handleConnectSuccess(String s) {
        loginResultHandler.loginActivity.pgHandler.sendEmptyMessage(998);

        // The static connected flag is set before onConnected runs.
        RongCloudSession.connected = true;

        if (RongCloudSession.getInstance() != null) {
            RongCloudSession.getInstance().onConnected();
        }

        // When fromMain is true, LoginActivity simply finishes and returns to the screen that
        // opened it.
        if (!loginResultHandler.loginActivity.fromMain) {
            Intent i = new Intent(loginResultHandler.loginActivity, MyHomeActivity.class);
            loginResultHandler.loginActivity.startActivity(i);
        }

        loginResultHandler.loginActivity.finish();

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RongCloudSession.connected = false;
        loginResultHandler.loginActivity.pgHandler.sendEmptyMessage(998);

        Log.e(LoginActivity.class.getSimpleName(),
                "----" + errorCode.getValue());

        loginResultHandler.loginActivity.prefs.clear();

    }

    @Override
    public void onTokenIncorrect() {
        // A rejected token keeps the saved preferences, unlike onError.
        RongCloudSession.connected = false;
        loginResultHandler.loginActivity.pgHandler.sendEmptyMessage(998);

    }
}
