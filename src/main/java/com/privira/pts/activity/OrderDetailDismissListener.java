/*
 * Dialog button handler for the order detail screen that only dismisses the dialog and never uses
 * the stored activity.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class OrderDetailDismissListener implements DialogInterface.OnClickListener
{
	final OrderDetailActivity activity;
	
	OrderDetailDismissListener(OrderDetailActivity activity)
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
