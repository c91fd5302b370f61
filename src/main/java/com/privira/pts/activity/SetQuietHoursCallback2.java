/*
 * Result callback for setting notification quiet hours from SendMessageTask. It only logs, the
 * success text on success or the numeric error code on failure, and it never uses its owner.
 */
package com.privira.pts.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class SetQuietHoursCallback2 extends RongIMClient.OperationCallback
{
	final SendMessageTask owner;
	
	SetQuietHoursCallback2(SendMessageTask owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess()
	{
		 Log.e("jordan","----jd----\u8bbe\u7f6e\u4f1a\u8bdd\u901a\u77e5\u5468\u671f-onSuccess");	
	}

	@Override
	public void onError(RongIMClient.ErrorCode e)
	{
		Log.e("jordan",""+e.getValue());
	}
	
	
}
