/*
 * Checks the city chooser that opens from the feed's city row. The located city comes from three
 * system properties, which the @After method clears so that no later test sees a location. The
 * test uses the letter bar and the filter, picks a city, and checks both the result intent and the
 * stored city id. It then passes that result back to MainActivity so the feed row updates. Finally
 * it reopens the chooser and takes the located city, which stores that city's id instead.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.R;
import com.privira.pts.fragment.CaiBaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SwitchCityTest extends AppTestSupport {

	@After
	public void unlocate() {
		System.clearProperty("pts.location.latitude");
		System.clearProperty("pts.location.longitude");
		System.clearProperty("pts.location.city");
	}

	/** The feed's city row: the located city, the A-Z bar, the filter; the choice is stored and shown. */
	@Test
	public void chosenCityIsStoredAndShownInTheFeed() throws Exception {
		System.setProperty("pts.location.latitude", "23.12");
		System.setProperty("pts.location.longitude", "113.32");
		System.setProperty("pts.location.city", "广州市");
		signIn("13800000001", "123456");
		// This field is static, so it is set before the activity is built and the new MainActivity
		// opens on the feed's tab.
		MainActivity.currentTab = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0);
		View feed = main.getSupportFragmentManager().findFragmentByTag(CaiBaFragment.TAG).getView();
		feed.findViewById(R.id.tv_1).performClick();
		Intent intent = started(main);
		Activity cities = open(intent);
		assertEquals("广州市", SettingsTest.text(cities, R.id.btn_location_city));
		ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
		assertEquals(6, list.getAdapter().getCount());

		View bar = cities.findViewById(R.id.sidrbar);
		// The bar is treated as 27 equal bands. 18.5/27 of its height is the middle of band 18,
		// counting from 0, which the comment marks as "S".
		float y = bar.getHeight() * 18.5f / 27; // "S"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		assertEquals("S", SettingsTest.text(cities, R.id.dialog));
		// In the six-entry list, the S section starts at position 4.
		assertEquals(4, list.getSelectedItemPosition());

		((EditText) cities.findViewById(R.id.filter_edit)).setText("杭");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowActivity shadow = Shadows.shadowOf(cities);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("杭州市", shadow.getResultIntent().getStringExtra("city"));
		// The city id is stored as a string: 19 for the filtered city, and 2 once the located city
		// is chosen below.
		assertEquals("19", prefs().getString("caiba_city_id", ""));
		// Robolectric does not deliver the chooser's result by itself, so it is handed to main
		// along with the same intent.
		Shadows.shadowOf(main).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals("杭州市", SettingsTest.text(feed, R.id.tv_1));

		Activity again = open(intent);
		again.findViewById(R.id.btn_location_city).performClick();
		assertEquals("广州市", Shadows.shadowOf(again).getResultIntent().getStringExtra("city"));
		assertEquals("2", prefs().getString("caiba_city_id", ""));
	}
}
