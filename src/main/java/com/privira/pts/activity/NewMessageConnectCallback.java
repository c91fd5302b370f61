/*
 * Keeps the shared static RongCloudSession.connected flag in step with the chat connection started
 * from the new message screen. It sets the flag true on success and false on an error or a
 * rejected token, and on success it also notifies the session object when one exists.
 */
package com.privira.pts.activity;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class NewMessageConnectCallback extends RongIMClient.ConnectCallback
{
	final NewMessageActivity activity;
	
	NewMessageConnectCallback(NewMessageActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The result is cast to String, but onConnected never reads that value.
		onConnected((String)result);
	}

	public void onConnected(String connectedCallback)
	{
		RongCloudSession.connected = true;
		if (RongCloudSession.getInstance() != null)
		{
			RongCloudSession.getInstance().onConnected();
		}
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode)
	{
		RongCloudSession.connected = false;
	}

	@Override
	public void onTokenIncorrect()
	{
		RongCloudSession.connected = false;
	}
	
}
