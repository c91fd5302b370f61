/*
 * Posted after a failed chat connect, it only sends 998 to the chat activity's messageHandler.
 */
package com.privira.pts.activity;

class RongChatConnectErrorTask implements Runnable
{
	final RongChatConnectCallback handler;
	
	RongChatConnectErrorTask(RongChatConnectCallback handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.activity.messageHandler.sendEmptyMessage(998);
	}
	
}
