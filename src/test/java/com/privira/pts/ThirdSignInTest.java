/*
 * Covers sign-in through third-party platforms from the login screen. Each account is given as a
 * system property named after its platform, and the @After method clears these properties after
 * each test. A QQ id that is already bound signs in as user 1 and moves on to the home screen. A
 * new Weibo id is sent to the bind screen, where a phone number, an SMS code, a region and the
 * agreement together create and sign in a new user. A third icon, tapped with no account set, ends
 * in the cancel toast and starts nothing.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.ThirdBindActivity;
import com.privira.pts.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdSignInTest extends AppTestSupport {

	@After
	public void signOutOfPlatforms() {
		System.clearProperty("pts.share.QQ.userId");
		System.clearProperty("pts.share.SinaWeibo.userId");
		System.clearProperty("pts.share.SinaWeibo.userName");
	}

	/** A QQ account bound to user 1 signs in straight away. */
	@Test
	public void boundQqAccountSignsIn() throws Exception {
		System.setProperty("pts.share.QQ.userId", "qq-10001");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_1).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals(MyHomeActivity.class.getName(), started(login).getComponent().getClassName());
		// The saved user id shows which server account the platform id was bound to.
		assertEquals("1", prefs().getString("user_id", ""));
	}

	/** A new Weibo account is bound to a phone (code, city, agreement) and signed in as a new user. */
	@Test
	public void newWeiboAccountIsBoundToAPhone() throws Exception {
		System.setProperty("pts.share.SinaWeibo.userId", "wb-777");
		System.setProperty("pts.share.SinaWeibo.userName", "微博用户");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_3).performClick();
		// peekNextStartedActivity waits without consuming the intent, so started(login) below
		// still gets it.
		waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = started(login);
		// The "way" extra tells the bind screen which platform the account came from.
		assertEquals("weibo", intent.getStringExtra("way"));
		ThirdBindActivity bind = open(intent);

		bind.findViewById(R.id.tv_protocal).performClick();
		// The agreement link opens a screen whose loaded page must contain the user agreement
		// title.
		assertTrue(AboutTest.loaded(open(started(bind))).contains("用户协议"));

		((EditText) bind.findViewById(R.id.edit_2)).setText("13800000007");
		bind.findViewById(R.id.tv_1).performClick();
		// The toast after the code request signals that a code exists, and the code is then read
		// straight from the store.
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		((EditText) bind.findViewById(R.id.edit_3)).setText(server.getStore().smsCode("13800000007"));
		bind.findViewById(R.id.linear_2).performClick();
		Dialog cities = ShadowDialog.getLatestDialog();
		WheelView provinces = (WheelView) cities.findViewById(R.id.wv_1);
		// The wheel may not accept item 3 as soon as the dialog opens, so the setting is retried
		// inside the condition until it holds. Item 3 gives the region text checked below.
		waitFor(() -> { provinces.setCurrentItem(3); return provinces.getCurrentItem() == 3; });
		cities.findViewById(R.id.tv_1).performClick();
		assertEquals("浙江省杭州市西湖区", ((TextView) bind.findViewById(R.id.tv_2)).getText().toString());

		((CheckBox) bind.findViewById(R.id.cb_protocal)).setChecked(false);
		bind.findViewById(R.id.btn_1).performClick();
		assertEquals("请点击同意协议!", ShadowToast.getTextOfLatestToast());
		((CheckBox) bind.findViewById(R.id.cb_protocal)).setChecked(true);
		bind.findViewById(R.id.btn_1).performClick();
		waitFor(() -> bind.isFinishing());
		assertEquals(MyHomeActivity.class.getName(), started(bind).getComponent().getClassName());
		assertEquals("13800000007", prefs().getString("tel", ""));
		// The server stores the region picked on the wheel as city id 20.
		assertEquals("20", server.getStore().find("users", "tel", "13800000007").get("city_id").getAsString());
		// The user id the app saved must be the uid of the new account.
		assertEquals(prefs().getString("user_id", ""), server.getStore().find("users", "tel", "13800000007").get("uid").getAsString());
	}

	/** Backing out of the platform's sign-in stays on the login screen. */
	@Test
	public void cancelledSignInStaysOnLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_2).performClick();
		// idle(0) runs the queued cancel callback, so its toast is shown before the check.
		idle(0);
		assertEquals("取消授权!", ShadowToast.getTextOfLatestToast());
		assertNull(started(login));
	}
}
