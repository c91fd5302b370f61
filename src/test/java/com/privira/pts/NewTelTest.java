/*
 * Opens the phone-change screen from checkout's masked phone row and asks the server to send a
 * code to the new number. A wrong code keeps the screen open, while the code the store holds
 * finishes it and saves the number on user 1. The result is then handed back to checkout, whose
 * row shows the new number masked the same way.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.privira.pts.activity.JieSuanActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class NewTelTest extends AppTestSupport {

	/** Checkout's phone row: old number, a code sent to the new one; the new number is kept and shown. */
	@Test
	public void changedPhoneIsShownAtCheckout() throws Exception {
		signIn("13800000001", "123456");
		JieSuanActivity checkout = Robolectric.buildActivity(JieSuanActivity.class).setup().get();
		// The mask keeps the first three and last three digits with five stars between, so
		// 13800000001 reads 138*****001.
		assertEquals("138*****001", SettingsTest.text(checkout, R.id.tv_4));
		checkout.findViewById(R.id.tv_4).performClick();
		Intent intent = started(checkout);
		Activity newTel = open(intent);
		PasswordTest.type(newTel, R.id.edit_3, "13900000003");
		newTel.findViewById(R.id.btn_1).performClick();
		// Waiting until the store holds a code for the new number makes sure the send finished
		// before the other fields are typed.
		waitFor(() -> server.getStore().smsCode("13900000003") != null);
		PasswordTest.type(newTel, R.id.edit_1, "13800000001");
		PasswordTest.type(newTel, R.id.edit_2, "000000");
		newTel.findViewById(R.id.btn_3).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(newTel.isFinishing());

		PasswordTest.type(newTel, R.id.edit_2, server.getStore().smsCode("13900000003"));
		newTel.findViewById(R.id.btn_3).performClick();
		waitFor(() -> newTel.isFinishing());
		assertEquals("13900000003", Store.text(server.getStore().find("users", "uid", "1"), "tel"));
		// The phone-change screen's result code is fed to checkout's onActivityResult by hand,
		// with the original request intent and no data.
		Shadows.shadowOf(checkout).receiveResult(intent, Shadows.shadowOf(newTel).getResultCode(), null);
		assertEquals("139*****003", SettingsTest.text(checkout, R.id.tv_4));
	}
}
