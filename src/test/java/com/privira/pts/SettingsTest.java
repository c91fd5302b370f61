/*
 * Tests the settings screen reached from the main screen's "me" tab, and holds helpers that other
 * tests call (openSettings, openFromSettings, text). The first test seeds the image cache with a
 * half-megabyte file, then checks the shown size, clearing the cache, and the version check
 * answered from the server store. It checks the no-update toast first, then a newer version whose
 * dialog leads to a view intent on the download link. The second test logs out and checks the
 * prefs, the IM client, the push tags and the login screen.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.R;
import com.privira.pts.fragment.XiaoCaiFragment;
import com.privira.pts.tools.MyApplication;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

	/** Settings, as the "me" tab opens it: the version, the cache size, the version check, clearing the cache. */
	@Test
	public void settingsShowVersionCheckForUpdatesAndClearTheCache() throws Exception {
		// 512 × 1024 bytes is half of 1024 × 1024, shown as 0.50 M with two decimals. After
		// clearing, the text reads 0.0 M, with one decimal.
		File cached = new File(((MyApplication) context()).imageCacheDir, "cached");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[512 * 1024]);
		out.close();
		Activity settings = openSettings();
		assertEquals("v1.0", text(settings, R.id.tv_version));
		assertEquals("0.50 M", text(settings, R.id.tv_buffer));

		settings.findViewById(R.id.id_clear_buffer).performClick();
		assertEquals("0.0 M", text(settings, R.id.tv_buffer));
		assertFalse(cached.exists());

		settings.findViewById(R.id.id_version_update).performClick();
		idle(0);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		// Raising the stored android version to 2.0, above the shown v1.0, makes the next check
		// offer an update with this content.
		server.getStore().object("version").addProperty("android", "2.0");
		server.getStore().object("version").addProperty("content", "新增彩友圈");
		Activity again = openSettings();
		// The check answers in the background: until it has, the row says there is no newer version.
		waitFor(() -> {
			again.findViewById(R.id.id_version_update).performClick();
			return ShadowDialog.getLatestDialog() instanceof AlertDialog;
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent download = started(again);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.example/download/pts.apk", download.getDataString());
	}

	/** Log out: the user's prefs cleared, push tags cleared, IM signed out, back at login. */
	@Test
	public void logOutGoesBackToLogin() throws Exception {
		Activity settings = openSettings();
		// The IM client exists before logout and is null after it.
		assertNotNull(RongIMClient.getInstance());
		settings.findViewById(R.id.id_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(LoginActivity.class.getName(), started(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// The default "x" is used so that an empty result proves the token was written as an empty
		// string rather than left unset.
		assertEquals("", prefs().getString("token", "x"));
		assertNull(RongIMClient.getInstance());
		// The push tags are read by reflection from a static field and must be empty after logout.
		Field tags = JPushInterface.class.getDeclaredField("tags");
		tags.setAccessible(true);
		assertTrue(((Set<?>) tags.get(null)).isEmpty());
	}

	/** Signs in, opens the "me" tab as the home menu does, and clicks its settings row. */
	static Activity openSettings() throws Exception {
		// Signs in only when no token is stored, so a caller that already signed in keeps its own
		// user.
		if (prefs().getString("token", "").isEmpty()) {
			signIn("13800000001", "123456");
		}
		// The static currentTab is set before the build, so main opens on tab 4, whose fragment is
		// then found by its TAG.
		MainActivity.currentTab = 4;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0);
		Fragment me = main.getSupportFragmentManager().findFragmentByTag(XiaoCaiFragment.TAG);
		me.getView().findViewById(R.id.linear_8).performClick();
		return open(started(main));
	}

	/** Opens settings as openSettings does and the screen that its row opens. */
	static Activity openFromSettings(int row) throws Exception {
		Activity settings = openSettings();
		settings.findViewById(row).performClick();
		return open(started(settings));
	}

	static String text(Activity screen, int id) {
		// Searches the window's decor view, so ids anywhere in the window resolve, not only those
		// under the content view.
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
