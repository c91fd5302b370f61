/*
 * Lets okView be tapped again when what 0 arrives. Other codes are ignored, and messages are
 * dropped once the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class PinJiaHandler extends Handler
{
	final PinJiaActivity activity;
	
	PinJiaHandler(PinJiaActivity activity)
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
		case 0: //把okView设置回可以click
			activity.okView.setEnabled(true);
			break;
		} 
	};
}
