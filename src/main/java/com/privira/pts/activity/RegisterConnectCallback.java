/*
 * Finishes sign-in after registration once the chat server connection attempt returns. Every
 * outcome sends 998 to the activity's pgHandler and updates the static RongCloudSession.connected
 * flag. Success notifies the session object, then opens MyHomeActivity, or MainActivity when the
 * screen came from main, and finishes the registration screen. An error also clears the user data
 * saved in helper, while a rejected token leaves that data in place.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.util.Log;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class RegisterConnectCallback extends RongIMClient.ConnectCallback
{
	final RegisterLoginHandler handler;
	
	RegisterConnectCallback(RegisterLoginHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onSuccess(Object result)
	{
		onConnected((String)result);
	}

	public void onConnected(String userid)
	{
		handler.activity.pgHandler.sendEmptyMessage(998);
		RongCloudSession.connected = true;
		if (RongCloudSession.getInstance() != null)
		{
			RongCloudSession.getInstance().onConnected();
		}
		if (!handler.activity.fromMain)
		{
			Intent intent = new Intent(handler.activity, MyHomeActivity.class);
			handler.activity.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(handler.activity, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings back a MainActivity already in the task and removes
			// the screens above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			handler.activity.startActivity(intent);
		}
		handler.activity.finish();
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode)
	{
		RongCloudSession.connected = false;
		handler.activity.pgHandler.sendEmptyMessage(998);
		Log.e(LoginActivity.class.getSimpleName(), "----"+errorCode.getValue());
		handler.activity.helper.clear();
	}

	@Override
	public void onTokenIncorrect()
	{
		RongCloudSession.connected = false;
		handler.activity.pgHandler.sendEmptyMessage(998);
	}
	
}
