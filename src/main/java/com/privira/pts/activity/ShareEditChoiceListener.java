/*
 * Single-choice dialog handler that sets whoLookText to the tapped entry's name and stores the
 * matching value as the view's tag.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class ShareEditChoiceListener implements DialogInterface.OnClickListener
{
	final ShareEditActivity activity;
	
	/**
	 * names and values are parallel arrays indexed by the dialog position, so each must be at
	 * least as long as the item list, or onClick throws.
	 */
	private final String[] names;
	private final String[] values;
	
	ShareEditChoiceListener(ShareEditActivity activity, String[] names, String[] values)
	{
		super();
		this.activity = activity;
		this.names = names;
		this.values = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.whoLookText.setText(names[which]);
		activity.whoLookText.setTag(values[which]);
		dialog.dismiss();
	}
	
}
