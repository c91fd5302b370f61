/*
 * Logs the user out from the settings dialog. It clears the saved user data and the push tags,
 * logs out of the chat client when one exists, and marks the shared session disconnected. It then
 * opens LoginActivity with isfrommain set to true, dismisses the dialog and finishes the settings
 * screen.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privira.pts.jpush.PushTagManager;
import com.privira.pts.rongcloud.RongCloudSession;

import io.rong.imkit.RongIM;

class SettingLogoutListener implements DialogInterface.OnClickListener
{
	final SettingActivity activity;
	
	SettingLogoutListener(SettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.helper.clear();
		Intent intent = new Intent();
		PushTagManager.getInstance().clearTags(activity);
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().logout();
		}
		RongCloudSession.connected = false;
		intent.setClass(activity,
				LoginActivity.class);
		intent.putExtra("isfrommain", true);
		activity.startActivity(intent);
		dialog.dismiss();
		activity.finish();
	}
	
}
