/*
 * Runs registration from the login screen's register button against the test server. openWithCode
 * types the phone, requests an SMS code and waits for a toast showing that request has answered;
 * each test then enters a code and a password and submits. The right code, read from the server
 * store, finishes the screen, opens the home screen and saves the new user's uid as user_id. A
 * wrong code brings the server's error toast, leaves the screen open and creates no user.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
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
public class RegisterTest extends AppTestSupport {

	/** From the login screen's register button: phone, SMS code, password; signed in and at home. */
	@Test
	public void registerSignsInAndGoesHome() throws Exception {
		Activity register = openWithCode("13800000009");
		((EditText) register.findViewById(R.id.edit_3)).setText(server.getStore().smsCode("13800000009"));
		((EditText) register.findViewById(R.id.edit_4)).setText("abcdef");
		register.findViewById(R.id.btn_1).performClick();
		waitFor(() -> register.isFinishing());
		// The saved user_id must equal the uid the server store gave the new user with this phone.
		assertEquals(MyHomeActivity.class.getName(), started(register).getComponent().getClassName());
		assertEquals(server.getStore().find("users", "tel", "13800000009").get("uid").getAsString(),
				prefs().getString("user_id", ""));
	}

	@Test
	public void wrongCodeIsRefusedByTheServer() throws Exception {
		Activity register = openWithCode("13800000009");
		((EditText) register.findViewById(R.id.edit_3)).setText("000000");
		((EditText) register.findViewById(R.id.edit_4)).setText("abcdef");
		// Clears the toast count so the wait below ends on the submit's toast, not on the one left
		// over from the code request.
		ShadowToast.reset();
		register.findViewById(R.id.btn_1).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertNull(server.getStore().find("users", "tel", "13800000009"));
	}

	/** The register screen as the login screen opens it, with tel typed and a code sent to it. */
	private Activity openWithCode(String tel) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_register).performClick();
		Activity register = open(started(login));
		((EditText) register.findViewById(R.id.edit_2)).setText(tel);
		register.findViewById(R.id.tv_1).performClick();
		// Any toast ends the wait, which is how the code request's reply is detected.
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		return register;
	}
}
