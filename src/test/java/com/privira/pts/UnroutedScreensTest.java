/*
 * Builds two screens directly from plain intents. For the shake home, a shadow accelerometer is
 * added before the activity is built, and a single reading of 20 on the x axis is sent as the
 * shake. After three seconds a ShakeDialog is showing, and its btn_2 makes the home's third panel
 * show its wallet image. The bag screen is only checked for its title.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privira.pts.activity.HomeActivity;
import com.privira.pts.activity.MyCaiBaoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.widget.ShakeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Screens that nothing in the app starts: each is built with a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest extends AppTestSupport {

	@Test
	public void aShakeOnTheShakeHomeShowsTheLotteryDialog() throws Exception {
		SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before setup so that the activity has one to register with. Without
		// it, the event below would reach no listener.
		shadowSensors.addSensor(accelerometer);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {20, 0, 0}).build());
		// Three seconds of idle cover any delay between the shake and the dialog.
		idle(3000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(ShakeDialog.class, dialog.getClass());
		assertTrue(dialog.isShowing());
		// "add" shows the wallet panel, the last of the home's panels
		dialog.findViewById(R.id.btn_2).performClick();
		idle(1000);
		// Child 2 of frame_content is the third panel, and the wallet image is looked up by iv_1
		// inside it.
		View wallet = ((ViewGroup) home.findViewById(R.id.frame_content)).getChildAt(2).findViewById(R.id.iv_1);
		assertEquals(View.VISIBLE, wallet.getVisibility());
	}

	@Test
	public void myCaiBaoOpensWithItsTitle() {
		MyCaiBaoActivity bag = Robolectric.buildActivity(MyCaiBaoActivity.class).setup().get();
		assertEquals("我的菜包", ((TextView) bag.findViewById(R.id.tv_title)).getText().toString());
	}
}
