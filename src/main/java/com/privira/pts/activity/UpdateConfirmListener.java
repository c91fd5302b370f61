/*
 * Opens SettingActivity.updateUrl in an app that handles ACTION_VIEW and dismisses the dialog. The
 * settings screen stays open.
 */
package com.privira.pts.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final SettingActivity activity;
	
	UpdateConfirmListener(SettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 打开新版本的下载地址
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.updateUrl)));
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
		dialog.dismiss();
	}
	
}
