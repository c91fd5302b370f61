/*
 * Checks the new-message settings screen and its quiet-hours screen, both opened along
 * SettingsTest's settings path. The settings land in three places: the app's shared prefs, the
 * phone's ringer mode, and the IM client's quiet-hours fields, which quiet reads by reflection.
 * Quiet hours are kept as a start time plus a span in minutes, so a whole day is start 00:00:00
 * with 1439 minutes. pick drives the time dialog the same way for either end of the range.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.privira.pts.activity.R;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuietHoursTest extends AppTestSupport {

	/**
	 * New-message settings: opening the screen changes no phone setting; notices off makes the whole day
	 * quiet in the IM service, on clears it; sound off silences the phone, on rings.
	 */
	@Test
	public void newMessageSettingsAreKept() throws Exception {
		// Setting voice true and a vibrate ringer beforehand lets the next assert show that
		// opening the screen writes neither back to the phone.
		prefs().edit().putBoolean("voice", true).commit();
		AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		Activity newMessage = SettingsTest.openFromSettings(R.id.id_new_message_notice);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		CheckBox notices = (CheckBox) newMessage.findViewById(R.id.button1);
		// setChecked sets the box on without a click handler, so no quiet hours exist yet. The
		// click then turns notices off, which sets the full-day quiet span and stores
		// reseive_notice false.
		notices.setChecked(true);
		idle(0);
		assertNull(quiet("quietStartTime"));
		notices.performClick();
		idle(0);
		assertEquals("00:00:00", quiet("quietStartTime"));
		assertEquals(1439, quiet("quietSpanMinutes"));
		assertFalse(prefs().getBoolean("reseive_notice", true));

		// button3 stores voice false and button2 then silences the ringer. Pressing button3 again
		// restores normal ringing, and show_message_detail stays true throughout.
		newMessage.findViewById(R.id.button3).performClick();
		assertFalse(prefs().getBoolean("voice", true));
		newMessage.findViewById(R.id.button2).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		newMessage.findViewById(R.id.button3).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertTrue(prefs().getBoolean("show_message_detail", false));
	}

	/** Quiet hours: on, a start and an end time (over midnight), then off. */
	@Test
	public void quietHoursAreSetAndRemoved() throws Exception {
		Activity newMessage = SettingsTest.openFromSettings(R.id.id_new_message_notice);
		newMessage.findViewById(R.id.set_time).performClick();
		Activity quietHours = open(started(newMessage));
		// Turning quiet hours on fills the whole day on screen and in the IM client.
		quietHours.findViewById(R.id.button1).performClick();
		idle(0);
		assertEquals("00:00:00", SettingsTest.text(quietHours, R.id.start_time));
		assertEquals("23:59:59", SettingsTest.text(quietHours, R.id.end_time));
		assertEquals("00:00:00", quiet("quietStartTime"));
		assertEquals(1439, quiet("quietSpanMinutes"));

		// Start 22:00 with the end still at 23:59 gives 119 minutes. The end 07:30 then crosses
		// midnight: 120 minutes to 24:00 plus 450 after it gives 570. An end of 22:00 equals the
		// start, gives a zero span, and is refused with a toast while 570 is kept.
		pick(quietHours, R.id.linear_start_time, 22, 0);
		assertEquals("22:00:00", quiet("quietStartTime"));
		assertEquals(119, quiet("quietSpanMinutes"));
		pick(quietHours, R.id.linear_end_time, 7, 30);
		assertEquals("07:30:00", SettingsTest.text(quietHours, R.id.end_time));
		assertEquals(570, quiet("quietSpanMinutes"));
		pick(quietHours, R.id.linear_end_time, 22, 0);
		assertEquals("间隔时间必须>0", ShadowToast.getTextOfLatestToast());
		assertEquals(570, quiet("quietSpanMinutes"));

		// Turning quiet hours off clears the IM start time and stores is_setting false.
		quietHours.findViewById(R.id.button1).performClick();
		idle(0);
		assertNull(quiet("quietStartTime"));
		assertFalse(prefs().getBoolean("is_setting", true));
	}

	/** Opens the time dialog from row, turns its picker to hour:minute and confirms. */
	private static void pick(Activity screen, int row, int hour, int minute) {
		// The time dialog is confirmed through its view with id back. idle(0) then lets the save
		// run before callers read the IM fields.
		screen.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.timee_picker);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		dialog.findViewById(R.id.back).performClick();
		idle(0);
	}

	/** What the IM service keeps of the signed-in user's quiet hours. */
	private static Object quiet(String field) throws Exception {
		// Reads a private field of the IM client singleton by name; the asserts show it is null
		// while no quiet hours are set.
		Field f = RongIMClient.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(RongIMClient.getInstance());
	}
}
