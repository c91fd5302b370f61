/*
 * Checks the two paths of the splash screen. With no stored version it shows the guide pager,
 * which has four pages. Once a version "1.0" is stored, it shows the advert panel, tags the advert
 * image with a type, and then starts LoginActivity.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SplashActivity;
import com.privira.pts.tools.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void firstStartShowsTheGuideEndingInTheInterestChoice() throws Exception {
		// Confirms that the app's own application class runs under Robolectric.
		assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(1000);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_pager).getVisibility());
		ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
	}

	@Test
	public void laterStartShowsTheAdvertThenGoesToLogin() throws Exception {
		// The version is written before the activity is built, because that choice selects the
		// advert path. The first test relies on the value being absent.
		prefs().edit().putString("version", "1.0").commit();
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		final SplashActivity splash = controller.get();
		idle(1000);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_advert).getVisibility());
		// The tag shows that the advert data has arrived. idle(5000) then lets the timed move to
		// the next screen run.
		waitFor(() -> splash.findViewById(R.id.iv_advert).getTag(R.string.tag_type) != null);
		idle(5000);
		Intent next = started(splash);
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
