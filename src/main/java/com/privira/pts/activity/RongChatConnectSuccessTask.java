/*
 * Posted after a successful chat connect. It sends 998 to messageHandler, then loads the chat
 * fragment from the activity's launch intent, and skips loading when getIntent returns null.
 */
package com.privira.pts.activity;

import android.content.Intent;

class RongChatConnectSuccessTask implements Runnable
{
	final RongChatConnectCallback handler;
	
	RongChatConnectSuccessTask(RongChatConnectCallback handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.activity.messageHandler.sendEmptyMessage(998);
		
		Intent intent = handler.activity.getIntent();
		if (intent != null)
		{
			handler.activity.loadFragment(intent);
		}
	}
	
}
