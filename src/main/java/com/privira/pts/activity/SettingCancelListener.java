/*
 * Dialog button handler on the settings screen that only dismisses the dialog and leaves the
 * stored activity unused.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnClickListener
{
	final SettingActivity activity;
	
	SettingCancelListener(SettingActivity activity)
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
