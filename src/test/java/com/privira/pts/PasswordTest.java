/*
 * Covers three password screens: resetting a forgotten password by SMS code from login, changing
 * it from settings, and the field checks of the alter-password screen. The first two read the real
 * code or stored password back from the server store, after trying a wrong value first. type is
 * package-visible and is also used by NewTelTest.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.privira.pts.activity.AlterPasswordActivity;
import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestSupport {

	/** Login's "forgot password": phone, the code sent to it and a new password, which then signs in. */
	@Test
	public void forgottenPasswordIsReset() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_2).performClick();
		Activity find = open(started(login));
		type(find, R.id.edit_2, "13800000002");
		find.findViewById(R.id.tv_1).performClick();
		// The first toast follows the code request; the next wait counts past it, so only a later
		// toast ends that wait.
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		type(find, R.id.edit_4, "newpass");
		type(find, R.id.edit_3, "000000");
		find.findViewById(R.id.btn_1).performClick();
		// Counting toasts, rather than reading the latest one, tells the reply to this click apart
		// from the code-request toast.
		waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(find.isFinishing());

		type(find, R.id.edit_3, server.getStore().smsCode("13800000002"));
		find.findViewById(R.id.btn_1).performClick();
		waitFor(() -> find.isFinishing());
		// The store holds the new password in passwd exactly as typed, and signing in with it
		// shows it works.
		assertEquals("newpass", Store.text(server.getStore().find("users", "uid", "2"), "passwd"));
		signIn("13800000002", "newpass");
	}

	/**
	 * Settings' change password: the checks, the old password checked by the server, no answer from it
	 * (the button comes back), then signed out.
	 */
	@Test
	public void changedPasswordSignsOut() throws Exception {
		Activity change = SettingsTest.openFromSettings(R.id.id_alter_password);
		type(change, R.id.old_password, "123456");
		type(change, R.id.new_password, "abcdef");
		type(change, R.id.agin_new_password, "abcdeg");
		change.findViewById(R.id.commit).performClick();
		// The mismatch is caught before any request goes out, so one idle pass is enough for the
		// toast.
		idle(0);
		assertEquals("新密码两次不一致", ShadowToast.getTextOfLatestToast());
		// A wrong old password with matching new ones reaches the server, which answers with its
		// own message.
		type(change, R.id.old_password, "1234567");
		type(change, R.id.agin_new_password, "abcdef");
		change.findViewById(R.id.commit).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The commit button is disabled while a request runs; waiting for it to come back lets the
		// next click go through.
		waitFor(() -> change.findViewById(R.id.commit).isEnabled());
		// Pointing pts.server at port 1 on the loopback address makes the request fail, giving the
		// no-data toast; the real base URL is restored right after.
		System.setProperty("pts.server", "http://127.0.0.1:1");
		change.findViewById(R.id.commit).performClick();
		waitFor(() -> "获取数据失败!".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> change.findViewById(R.id.commit).isEnabled());
		System.setProperty("pts.server", server.getBaseUrl());

		type(change, R.id.old_password, "123456");
		change.findViewById(R.id.commit).performClick();
		waitFor(() -> change.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(change).getComponent().getClassName());
		// Signing out leaves the token empty, and the next sign-in has to use the new password
		// abcdef.
		assertEquals("", prefs().getString("token", ""));
		signIn("13800000001", "abcdef");
	}

	/** The alter-password screen checks its fields (nothing starts it; it sends nothing). */
	@Test
	public void alterPasswordChecksItsFields() throws Exception {
		Activity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
		alter.findViewById(R.id.btn_1).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(alter, R.id.edit_1, "123456");
		type(alter, R.id.edit_2, "abc");
		type(alter, R.id.edit_3, "abd");
		alter.findViewById(R.id.btn_1).performClick();
		// Both errors arrive in one toast: the three-letter new password is too short, and the two
		// new entries differ.
		assertEquals("新密码长度不能少于6位!新密码不一致!", ShadowToast.getTextOfLatestToast());
		alter.findViewById(R.id.iv_title_bar_1).performClick();
		assertTrue(alter.isFinishing());
	}

	/**
	 * Sets the text of the EditText found by id on the given screen.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
