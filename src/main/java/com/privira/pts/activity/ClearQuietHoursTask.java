/*
 * Runnable that asks the chat client to remove notification quiet hours and hands the result to
 * ClearQuietHoursCallback. If RongIM has no client, it only logs and the activity gets no message.
 */
package com.privira.pts.activity;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class ClearQuietHoursTask implements Runnable
{
	final NewMessageActivity activity;
	
	ClearQuietHoursTask(NewMessageActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		RongIMClient client = RongIM.getInstance().getRongIMClient();
		if(client == null)
		{
			Log.e("jordan","rong null");
		}
		else
		{

			// 移除通知免打扰时间
			client.removeNotificationQuietHours(new ClearQuietHoursCallback(this));
		
		
		}
	}

}
