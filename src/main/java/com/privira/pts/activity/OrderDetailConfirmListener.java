/*
 * Dialog button handler on the order detail screen that calls requestGoodsBack for the current
 * orderId with the fixed arguments "6" and 2, then dismisses the dialog.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class OrderDetailConfirmListener implements DialogInterface.OnClickListener
{
	final OrderDetailActivity activity;
	
	OrderDetailConfirmListener(OrderDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.requestGoodsBack(activity.orderId, "6", 2);
		dialog.dismiss();
	}
	
}
