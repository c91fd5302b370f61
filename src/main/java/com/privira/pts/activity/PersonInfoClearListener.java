/*
 * Choice dialog handler on the personal info screen. Picking item 0 or 1 sets sexView's text and
 * closes the dialog, and any other index leaves the dialog open.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class PersonInfoClearListener implements DialogInterface.OnClickListener
{
	final PersonInfoActivity activity;
	
	PersonInfoClearListener(PersonInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			activity.sexView.setText("");
			dialog.dismiss();
			break;
		case 1:
			activity.sexView.setText("");
			dialog.dismiss();
			break;
		}
	}
	
}
