/*
 * Checks the me tab of MainActivity. openMe signs in and then raises user 1's money on the server.
 * It also sets the static tab index before building, so the tab opens and shows the refreshed
 * value. click taps a row and takes the next started intent, consuming it, so each row is checked
 * apart from the others. The second test picks the album as the photo source and answers the pick
 * with a registered image stream. It then waits until the server holds an upload path that the app
 * has also saved.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privira.pts.activity.AdressManagerActivity;
import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.ClickPraiseActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyHomePageActivity;
import com.privira.pts.activity.MyWalletActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.PersonInfoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class XiaoCaiTest extends AppTestSupport {

	private MainActivity openMe() throws Exception {
		signIn("13800000001", "123456");
		// The value changes after sign-in, so seeing "99.50" proves the tab asked the server
		// again.
		server.getStore().find("users", "uid", "1").addProperty("money", "99.50");
		MainActivity.currentTab = 4;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// getNextStartedActivity removes the intent, so a later click never sees an earlier one,
		// and a row that starts nothing gives null.
		return Shadows.shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void meTabShowsTheUserAsTheServerHasItAndStartsTheirScreens() throws Exception {
		final MainActivity main = openMe();
		// signed in with 88.00; the tab shows what user/refresh answers now
		waitFor(() -> "99.50".equals(text(main, R.id.tv_money)));
		assertEquals("小张", text(main, R.id.tv_name));
		assertEquals("1", text(main, R.id.tv_id));

		assertEquals(PersonInfoActivity.class.getName(), click(main, R.id.linear_1).getComponent().getClassName());
		Intent own = click(main, R.id.linear_2);
		assertEquals(MyHomePageActivity.class.getName(), own.getComponent().getClassName());
		assertEquals(1, own.getIntExtra("type", 0));
		Intent praises = click(main, R.id.linear_3);
		assertEquals(ClickPraiseActivity.class.getName(), praises.getComponent().getClassName());
		assertEquals(1, praises.getIntExtra("type", 0));
		assertEquals(CaiBaoActivity.class.getName(), click(main, R.id.linear_4).getComponent().getClassName());
		assertEquals(OrderManagerActivity.class.getName(), click(main, R.id.linear_5).getComponent().getClassName());
		assertEquals(MyWalletActivity.class.getName(), click(main, R.id.linear_6).getComponent().getClassName());
		Intent addresses = click(main, R.id.linear_7);
		assertEquals(AdressManagerActivity.class.getName(), addresses.getComponent().getClassName());
		assertTrue(addresses.getBooleanExtra("isXiaoCai", false));
		assertEquals(SettingActivity.class.getName(), click(main, R.id.linear_8).getComponent().getClassName());
	}

	@Test
	public void aPhotoFromTheAlbumBecomesTheBackground() throws Exception {
		MainActivity main = openMe();
		main.findViewById(R.id.iv_bg).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView sources = dialog.getListView();
		// Item 0 of the source menu is the album, and a null view is enough for the click.
		sources.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The content resolver is given an image file for that uri, so the app reads real bytes
		// when it handles the result.
		Shadows.shadowOf(main.getContentResolver()).registerInputStream(photo,
				new FileInputStream("stubs/server/img/prize1.png"));
		// Robolectric does not return results by itself, so the pick is answered by hand with
		// RESULT_OK and the photo's uri.
		Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		final JsonObject user = server.getStore().find("users", "uid", "1");
		// The upload is complete once bg starts with "upload/u". The next wait then requires the
		// xiaocai_bag preference to hold the same path.
		waitFor(() -> Store.text(user, "bg").startsWith("upload/u"));
		waitFor(() -> Store.text(user, "bg").equals(prefs().getString("xiaocai_bag", "")));
	}
}
