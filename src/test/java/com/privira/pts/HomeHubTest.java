/*
 * Tests the home screen's shake lottery, which draws from the store's prizes list, along with its
 * ring advert and menu. home signs in and adds an accelerometer to the shadow sensor manager
 * before the activity is built. shakeThePhone sends one strong reading and then advances the
 * clock. Each lottery test trims the prizes list first to control the draw: removing index 1
 * leaves the coupon, removing index 0 leaves the voucher, and removing both yields no prize.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.XiaoCaiProductDetailActivity;
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.YouHuiItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeHubTest extends AppTestSupport {

	private MyHomeActivity home() throws Exception {
		signIn("13800000001", "123456");
		SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		// The sensor must exist before setup, or the activity finds no default accelerometer to
		// listen to.
		Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return Robolectric.buildActivity(MyHomeActivity.class).setup().get();
	}

	/** Shakes the phone: the accelerometer reads more than the detector's threshold. */
	private static void shakeThePhone(MyHomeActivity home) {
		SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 20f, 0f, 9.8f }).build());
		idle(1300);
	}

	/** Shakes the phone and waits for the prize dialog. */
	private Dialog shake(MyHomeActivity home) throws Exception {
		shakeThePhone(home);
		// The prize dialog is recognised by its reelect button, so another dialog can't satisfy
		// the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.id_reelect) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void shakeWinsAPrizeThatGoesIntoTheBag() throws Exception {
		server.getStore().list("prizes").remove(1);
		MyHomeActivity home = home();
		Dialog dialog = shake(home);
		assertEquals("火锅店满100减20优惠券", ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString());
		// The bag size is captured first so the new row can be found at index bagSize once it is
		// appended.
		final int bagSize = server.getStore().list("bag").size();
		dialog.findViewById(R.id.id_add_caibao).performClick();
		waitFor(() -> server.getStore().list("bag").size() == bagSize + 1);
		waitFor(() -> !dialog.isShowing());
		assertEquals(View.VISIBLE, home.findViewById(R.id.id_caibao_container).getVisibility());
		// The added row is for prize cid 1 and is given a number.
		assertEquals("1", server.getStore().list("bag").get(bagSize).getAsJsonObject().get("cid").getAsString());
		assertTrue(server.getStore().list("bag").get(bagSize).getAsJsonObject().has("number"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.add_caibao1).getVisibility());
	}

	@Test
	public void prizeDialogOpensTheVoucherShakesAgainAndOpensTheCoupon() throws Exception {
		// The removed coupon is kept so it can be put back for the second shake.
		JsonElement coupon = server.getStore().list("prizes").remove(0);
		MyHomeActivity home = home();
		Dialog dialog = shake(home);
		assertEquals("甜品店双人下午茶", ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString());
		dialog.findViewById(R.id.linear_juan).performClick();
		Intent voucher = started(home);
		assertEquals(XiaoCaiProductDetailActivity.class.getName(), voucher.getComponent().getClassName());
		assertEquals("2", ((CaiBaoProductItemBean) voucher.getSerializableExtra("shanpinbean")).getProductId());
		// The default of true makes this fail if the extra is absent, so the screen must pass
		// false explicitly.
		assertFalse(voucher.getBooleanExtra("isFromCaiBao", true));

		dialog.findViewById(R.id.id_reelect).performClick();
		assertFalse(dialog.isShowing());
		// This replaces the voucher in slot 0, so the next draw is the coupon.
		server.getStore().list("prizes").set(0, coupon);
		idle(2000);
		dialog = shake(home);
		assertEquals("火锅店满100减20优惠券", ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString());
		dialog.findViewById(R.id.linear_juan).performClick();
		Intent detail = started(home);
		assertEquals(XiaoCaiYouHuiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((YouHuiItemBean) detail.getSerializableExtra("bean")).getDescription());
	}

	@Test
	public void noPrizeLeftIsToldAndNoDialogShows() throws Exception {
		server.getStore().list("prizes").remove(1);
		server.getStore().list("prizes").remove(0);
		MyHomeActivity home = home();
		shakeThePhone(home);
		waitFor(() -> "奖品已抢完".equals(ShadowToast.getTextOfLatestToast()));
		// Either no dialog has been shown, or the latest one is not the prize dialog.
		assertTrue(ShadowDialog.getLatestDialog() == null
				|| ShadowDialog.getLatestDialog().findViewById(R.id.id_reelect) == null);
	}

	@Test
	public void ringAdvertOpensItsMerchant() throws Exception {
		MyHomeActivity home = home();
		final View ring = home.findViewById(R.id.relative_content2);
		// Waits until child 1 carries tag "1", which shows the ring has been filled.
		waitFor(() -> "1".equals(((android.view.ViewGroup) ring).getChildAt(1).getTag()));
		((android.view.ViewGroup) ring).getChildAt(2).performClick();
		Intent next = started(home);
		assertEquals(CaiShangDetailActivity.class.getName(), next.getComponent().getClassName());
		// Child 2 opens the merchant with id 2, passed as a long extra.
		assertEquals(2L, next.getLongExtra("id", 0));
	}

	@Test
	public void menuOpensTheMerchantTab() throws Exception {
		MyHomeActivity home = home();
		home.findViewById(R.id.fl_5).performClick();
		Intent next = started(home);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The menu sets the shared currentTab to 3 and finishes the home screen.
		assertEquals(3, MainActivity.currentTab);
		assertTrue(home.isFinishing());
	}
}
