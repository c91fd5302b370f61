/*
 * Receives the result of removing notification quiet hours. On success it logs and sends what 2 to
 * the uiHandler of the activity reached through its task; on error it only logs the numeric error
 * code.
 */
package com.privira.pts.activity;

import android.os.Message;
import android.util.Log;

import io.rong.imlib.RongIMClient;

class ClearQuietHoursCallback extends RongIMClient.OperationCallback
{

	final ClearQuietHoursTask task;
	
	ClearQuietHoursCallback(ClearQuietHoursTask task)
	{
		super();
		this.task = task;
	}

	@Override
	public void onSuccess()
	{
		Log.e("jordan","----jd----\u79fb\u9664\u4f1a\u8bdd\u901a\u77e5\u5468\u671f-onSuccess");
		Message message = Message.obtain();
		message.what = 2;
		task.activity.uiHandler.sendMessage(message);
	}

	@Override
	public void onError(RongIMClient.ErrorCode e)
	{
		Log.e("jordan",""+e.getValue());
	}
	
}
