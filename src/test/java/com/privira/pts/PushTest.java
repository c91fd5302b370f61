/*
 * Sends an opened-notification broadcast whose extra JSON has type 2 and val 1, and checks that
 * the app starts the product detail for id 1. Pressing back on that detail starts the main screen
 * and finishes the detail, rather than only closing it.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.PdcDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

	@Test
	public void anOpenedPushShowsItsPageAndClosingItGoesToTheMainScreen() throws Exception {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.addCategory("com.privira.pts.activity");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"val\":\"1\"}");
		context().sendBroadcast(push);
		// Runs the queued work so the broadcast has reached its receiver before the started
		// activity is read from the application.
		idle(0);
		Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PdcDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1", page.getStringExtra("id"));
		PdcDetailActivity detail = Robolectric.buildActivity(PdcDetailActivity.class, page).setup().get();
		// Back on a push-opened detail must start MainActivity as well as finishing.
		detail.onBackPressed();
		Intent main = started(detail);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}
}
