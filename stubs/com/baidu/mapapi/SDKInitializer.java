// Stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer (not served by any registry): only the member this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
		// The stand-in map has no native engine or key check to set up.
	}
}
