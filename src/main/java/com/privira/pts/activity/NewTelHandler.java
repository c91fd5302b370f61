/*
 * Finishes the change-phone screen when what 1 arrives. It shows a toast, stores the edited number
 * under phone in userSession, returns RESULT_OK to the caller and closes the activity; other codes
 * are ignored, as are all messages once the activity is finishing.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.privira.pts.tools.ToastUtil;

class NewTelHandler extends Handler
{
	final NewTelActivity activity;
	
	NewTelHandler(NewTelActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if (activity.isFinishing())
		{
			return;
		}
		switch (msg.what)
		{
		case 1:
			ToastUtil.show("", activity);
			activity.userSession.putString("phone",
					activity.newTelEdit.getText().toString());
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		}
	}

}
