package com.privira.pts.base;

import android.os.Handler;

/**
 * Base of the screens that hold fragments; the same progress handler and toast under the names
 * these screens call.
 */
public class BaseFragmentActivity extends BaseActivity {

	public final Handler messageHandler = pgHandler;

	public void showToast(String text) {
		toast(text);
	}
}
