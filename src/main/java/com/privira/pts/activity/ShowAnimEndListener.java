package com.privira.pts.activity;

import android.view.View;

/**
 * When the menu items have flown in, the menu stays open.
 */
class ShowAnimEndListener extends HideAnimEndListener
{
	ShowAnimEndListener(MyHomeActivity activity)
	{
		super(activity, View.VISIBLE);
	}
}
