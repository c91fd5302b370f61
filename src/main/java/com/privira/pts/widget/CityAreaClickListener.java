/*
 * Opens the city switcher from the area popup's change-area row, passing along the popup's area
 * type, and then closes the popup.
 */
package com.privira.pts.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.SwitchCityActivity;

class CityAreaClickListener implements android.view.View.OnClickListener {

	final CityAreaPopupWindow popup;
	private final Context context;

	CityAreaClickListener(CityAreaPopupWindow cityAreaPopupWindow,
			Context context) {
		this.popup = cityAreaPopupWindow;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The context must be an Activity, because it is cast so the switcher can start for a
		// result with request code 6. That result goes back to that activity, and the popup is
		// dismissed only after the launch.
		Intent intent = new Intent(context, SwitchCityActivity.class);
		intent.putExtra("type", popup.areaType);
		((Activity) context).startActivityForResult(intent, 6);
		popup.dismiss();
	}
}
