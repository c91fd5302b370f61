package com.privira.pts.widget;

import android.content.Context;

/**
 * The merchant list's district picker: the area popup of the feed (CityAreaPopupWindow), with
 * area type 8.
 */
public class AreaSelectPopup extends CityAreaPopupWindow {

	public AreaSelectPopup(Context context, int layoutId) {
		super(context, layoutId);
	}
}
