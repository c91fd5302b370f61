package com.privira.pts.activity;

import android.content.Context;

import com.privira.pts.tools.PreferenceStore;

/**
 * The app's preferences (the one store of tools/PreferenceStore) for the screens that read them
 * without a Context at hand; MyApplication.onCreate calls init.
 */
public class PrefsUtil {

	private static PreferenceStore store;

	public static void init(Context context) {
		store = new PreferenceStore(context);
	}

	public static String getString(String k) {
		return store.getString(k);
	}

	public static boolean getBoolean(String k) {
		return store.getBoolean(k);
	}

	public static void putString(String k, String v) {
		store.putString2(k, v);
	}

	public static void putBoolean(String k, boolean v) {
		store.putBoolean2(k, v);
	}
}
