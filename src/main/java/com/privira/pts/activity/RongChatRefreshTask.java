/*
 * Runnable that only sends 998 to the chat activity's messageHandler each time it runs.
 */
package com.privira.pts.activity;

class RongChatRefreshTask implements Runnable
{
	final RongChatActivity activity;
	
	RongChatRefreshTask(RongChatActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.messageHandler.sendEmptyMessage(998);
	}
	
}
