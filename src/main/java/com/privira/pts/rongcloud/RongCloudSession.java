package com.privira.pts.rongcloud;

import android.content.Context;

/**
 * The IM session of the signed-in user: whether it is connected, and what follows a connection.
 */
public class RongCloudSession {

	public static boolean connected;
	/**
	 * Other names of connected, read and written by callers still to be pointed at connected; kept in
	 * step with it on each connection.
	 */
	public static boolean isConnected;
	public static boolean APP_RONG_LOGIN;

	private static RongCloudSession instance;

	public static void init(Context context) {
		instance = new RongCloudSession();
	}

	public static RongCloudSession getInstance() {
		return instance;
	}

	/**
	 * Marks the session connected and tells the screens how many messages wait unread.
	 */
	public void onConnected() {
		connected = isConnected = APP_RONG_LOGIN = true;
		RongCloudManager.getInstance().sendUnreadCount();
	}

	public void initAfterConnect() {
		onConnected();
	}
}
