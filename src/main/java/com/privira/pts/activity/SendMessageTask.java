/*
 * Sets the IM client's notification quiet hours to start at startTime and last spanMinutes
 * minutes, with SetQuietHoursCallback2 getting the outcome. If the client is null, nothing is set
 * and only an error is logged.
 */
package com.privira.pts.activity;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class SendMessageTask implements Runnable
{
	final NewMessageActivity activity;
	private final int spanMinutes;
	private final String startTime;
	
	SendMessageTask(NewMessageActivity activity, int spanMinutes, String startTime)
	{
		super();
		this.activity = activity;
		this.spanMinutes = spanMinutes;
		this.startTime = startTime;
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
			// 设置通知免打扰时间
			client.setNotificationQuietHours(startTime, spanMinutes, new SetQuietHoursCallback2(this));
		}
	}

}
