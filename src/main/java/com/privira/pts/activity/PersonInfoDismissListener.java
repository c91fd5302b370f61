/*
 * Dialog button handler for the personal info screen that only dismisses the dialog and never uses
 * the stored activity.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class PersonInfoDismissListener implements DialogInterface.OnClickListener {

	final PersonInfoActivity activity;

	PersonInfoDismissListener(PersonInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
