/*
 * Handles the chat connection attempt made by the chat screen. Success notifies the session object
 * when one exists and posts RongChatConnectSuccessTask to activity.handler; an error posts
 * RongChatConnectErrorTask, and a rejected token does nothing. Posting runs the follow-up on the
 * thread of activity.handler.
 */
package com.privira.pts.activity;

import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imlib.RongIMClient;

class RongChatConnectCallback extends RongIMClient.ConnectCallback
{
	final RongChatActivity activity;
	
	RongChatConnectCallback(RongChatActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		onConnected((String) result);
	}

	@Override
	public void onTokenIncorrect()
	{
		
	}
	
	public void onConnected(String userId)
	{
		if (RongCloudSession.getInstance() != null)
		{
			RongCloudSession.getInstance().onConnected();
		}
		activity.handler.post(new RongChatConnectSuccessTask(this));
	}

	

	@Override
	public void onError(RongIMClient.ErrorCode errorCode)
	{
		activity.handler.post(new RongChatConnectErrorTask(this));
	}

}
