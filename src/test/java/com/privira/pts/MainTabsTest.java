/*
 * Signs in and opens the main screen from home's fl_6 entry, with a location supplied through
 * system properties. It checks that the location reaches the server's user record, that the fourth
 * tab swaps the visible fragment, and that back needs two presses to finish. The properties are
 * cleared in finally so later tests in the same JVM do not inherit them.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;
import com.privira.pts.fragment.CaiShangFragment;
import com.privira.pts.fragment.XiaoCaiFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTestSupport {

	@Test
	public void tabsSwitchTheLocationIsReportedAndTwoBacksExit() throws Exception {
		System.setProperty("pts.location.latitude", "23.13");
		System.setProperty("pts.location.longitude", "113.32");
		try {
			signIn("13800000001", "123456");
			MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
			home.findViewById(R.id.fl_6).performClick();
			Intent intent = started(home);
			final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			final JsonObject user = server.getStore().find("users", "uid", "1");
			// The location is reported asynchronously; x receives the longitude and y the
			// latitude, as the two asserts show.
			waitFor(() -> user.has("x"));
			assertEquals("113.32", user.get("x").getAsString());
			assertEquals("23.13", user.get("y").getAsString());

			Fragment me = main.getSupportFragmentManager().findFragmentByTag(XiaoCaiFragment.TAG);
			assertTrue(me.isVisible());
			main.findViewById(R.id.tabbar_4).performClick();
			// A tab click runs a fragment transaction, so the looper is idled before visibility is
			// checked; tabbar_4 sets the static currentTab to 3.
			idle(0);
			assertTrue(main.getSupportFragmentManager().findFragmentByTag(CaiShangFragment.TAG).isVisible());
			assertTrue(me.isHidden());
			assertEquals(3, MainActivity.currentTab);

			// The first back only shows a toast and leaves the activity running; the second,
			// straight after, finishes it.
			main.onBackPressed();
			assertFalse(main.isFinishing());
			assertNotNull(ShadowToast.getLatestToast());
			main.onBackPressed();
			assertTrue(main.isFinishing());
		} finally {
			System.clearProperty("pts.location.latitude");
			System.clearProperty("pts.location.longitude");
		}
	}
}
