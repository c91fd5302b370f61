/*
 * Dialog button handler for the settings screen that only closes the dialog and never reads the
 * stored activity.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener
{
	final SettingActivity activity;
	
	SettingDismissListener(SettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
}
