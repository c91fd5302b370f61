/*
 * Robolectric tests that reach the about screen through SettingsTest.openFromSettings and follow
 * its entries into new screens with the shared helpers (open, started, waitFor, idle). They check
 * what the screens show, and what the test server stored, against the test server's data.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppTestSupport {

	/** Settings' about: the function introduction, and a system notice opened in full. */
	@Test
	public void introductionAndNoticesAreShown() throws Exception {
		Activity about = SettingsTest.openFromSettings(R.id.id_about_xcyd);
		about.findViewById(R.id.id_function_introduction).performClick();
		Activity intro = open(started(about));
		assertEquals("功能介绍", SettingsTest.text(intro, R.id.tv_title));
		assertTrue(loaded(intro).contains("摇一摇"));

		about.findViewById(R.id.id_system_notice).performClick();
		Activity notices = open(started(about));
		ListView list = (ListView) notices.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// Two notices are expected from the test server's data.
		assertEquals(2, list.getAdapter().getCount());
		// Lets the list lay out its rows so that getChildAt(1) returns a view to click.
		idle(0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(loaded(open(started(notices))).contains("新版本已上线"));
	}

	/** Feedback: empty text is refused; no answer lets it be sent again; sent text is kept by the server. */
	@Test
	public void feedbackIsSent() throws Exception {
		Activity about = SettingsTest.openFromSettings(R.id.id_about_xcyd);
		about.findViewById(R.id.id_sugesstion_feedback).performClick();
		Activity feedback = open(started(about));
		feedback.findViewById(R.id.btn_right_tv).performClick();
		idle(0);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		PasswordTest.type(feedback, R.id.content, "希望多些商家");
		// Points the app at an address where the request is expected to fail. Waiting for the send
		// button to be enabled again shows that a failed send lets the user retry.
		System.setProperty("pts.server", "http://127.0.0.1:1");
		feedback.findViewById(R.id.btn_right_tv).performClick();
		waitFor(() -> feedback.findViewById(R.id.btn_right_tv).isEnabled());
		System.setProperty("pts.server", server.getBaseUrl());
		feedback.findViewById(R.id.btn_right_tv).performClick();
		waitFor(() -> feedback.isFinishing());
		// The server's first stored feedback record must carry the typed text.
		assertEquals("希望多些商家", Store.text(server.getStore().list("feedback").get(0).getAsJsonObject(), "content"));
	}

	/** The HTML the screen's web view has loaded (waits for it). */
	static String loaded(Activity screen) throws Exception {
		WebView web = (WebView) screen.findViewById(R.id.webview);
		// The shadow records the last loadDataWithBaseURL call; it stays null until the screen has
		// loaded its page.
		waitFor(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
