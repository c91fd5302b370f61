package com.privira.pts.rongcloud;

import android.content.Context;

/**
 * The IM session of the signed-in user: whether it is connected, and what follows a connection.
 */
public class RongCloudSession {

	public static boolean connected;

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
		connected = true;
		RongCloudManager.getInstance().sendUnreadCount();
	}

	public void initAfterConnect() {
		onConnected();
	}
}
