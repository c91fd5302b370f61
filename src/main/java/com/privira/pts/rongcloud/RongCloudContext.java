package com.privira.pts.rongcloud;

import android.content.Context;

import com.privira.pts.tools.SaveInfoTools;

/**
 * The signed-in user's saved info (the "xcyd" preferences) and the friend API, for the screens that
 * reach them by this name; set up by RongCloudManager.init.
 */
public class RongCloudContext {

	private static RongCloudContext instance;

	private final SaveInfoTools saveInfoTools;
	private final FriendApi myApi;

	private RongCloudContext(Context context, FriendApi myApi) {
		saveInfoTools = new SaveInfoTools(context);
		this.myApi = myApi;
	}

	static void init(Context context, FriendApi api) {
		instance = new RongCloudContext(context, api);
	}

	public static RongCloudContext getInstance() {
		return instance;
	}

	public SaveInfoTools getSaveInfoTools() {
		return saveInfoTools;
	}

	public FriendApi getMyApi() {
		return myApi;
	}
}
