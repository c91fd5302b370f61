/*
 * Drives the login screen with a phone number and password against the test server. The right
 * password finishes login, opens the home screen, and stores user id 1 and a non-empty token in
 * preferences. A wrong one leaves the screen open with the server's message as a toast, and no
 * other activity is started.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

	@Test
	public void phoneLoginReachesTheHomeScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_1)).setText("13800000001");
		((EditText) login.findViewById(R.id.edit_2)).setText("123456");
		login.findViewById(R.id.btn_1).performClick();
		// The reply arrives asynchronously, so the test waits for the screen to finish before
		// reading what it started.
		waitFor(() -> login.isFinishing());
		assertEquals(MyHomeActivity.class.getName(), started(login).getComponent().getClassName());
		assertEquals("1", prefs().getString("user_id", ""));
		assertFalse(prefs().getString("token", "").isEmpty());
	}

	@Test
	public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_1)).setText("13800000001");
		((EditText) login.findViewById(R.id.edit_2)).setText("000000");
		login.findViewById(R.id.btn_1).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// Null here means the failed login started nothing.
		assertNull(started(login));
	}
}
