package com.privira.pts.tools;

import android.content.Context;

/**
 * The helpers of AppTools, under the name most screens call, and the few they add.
 */
public class NetworkUtils extends AppTools {

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * The version name as a number, e.g. "1.2" gives 1.2; 0 when it is not one.
	 */
	public static float getAppVersion(Context context) {
		try {
			return Float.parseFloat(getAppVersionName(context));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
