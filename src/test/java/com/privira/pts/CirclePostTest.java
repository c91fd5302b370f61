/*
 * Publishes a post from the feed's add screen and follows it into the server store and back into
 * the feed. The feed is first set to friends only and shows two posts. The add screen, started
 * from the feed's title bar button, gets text, a location built from system properties, friends
 * visibility and a camera photo. Submitting finishes the add screen with RESULT_OK. Handing that
 * result back to the feed makes it reload and put the new post first of three. The location
 * properties are cleared after each test.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouQuanActivity;
import com.privira.pts.activity.CaiYouQuanAddActivity;
import com.privira.pts.activity.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CirclePostTest extends AppTestSupport {

	@After
	public void noFix() {
		// The location properties are set inside the test and must not reach later tests.
		System.clearProperty("pts.location.latitude");
		System.clearProperty("pts.location.longitude");
		System.clearProperty("pts.location.address");
	}

	/**
	 * Taps an item in the newest AlertDialog's list, passing the same number as both position and
	 * id.
	 */
	private static void choose(int item) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
	}

	@Test
	public void postWithPhotoPlaceAndVisibilityShowsInTheFeed() throws Exception {
		signIn("13800000001", "123456");
		CaiYouQuanActivity feed = Robolectric.buildActivity(CaiYouQuanActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CaiYouQuanActivity.class)).setup().get();
		final ListView list = ((PullToRefreshListView) feed.findViewById(R.id.refreshview)).getRefreshableView();
		feed.findViewById(R.id.tv_title_bar_title).performClick();
		((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview_type)).performItemClick(null, 1, 1);
		idle(500);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		feed.findViewById(R.id.iv_title_bar_2).performClick();
		Intent addIntent = started(feed);
		ActivityController<CaiYouQuanAddActivity> controller = Robolectric.buildActivity(CaiYouQuanAddActivity.class, addIntent).setup();
		final CaiYouQuanAddActivity add = controller.get();
		// Store size before posting. The new post is read back at this index, so it must be
		// appended at the end.
		int posts = server.getStore().list("circle").size();

		// an empty post is refused
		add.findViewById(R.id.btn_1).performClick();
		assertEquals("请加入发布内容!", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.edit_1)).setText("刚拍的新菜");
		// The properties must be set before the location row is tapped. Choosing item 0 then fills
		// tv_2 with the address property.
		System.setProperty("pts.location.latitude", "23.13");
		System.setProperty("pts.location.longitude", "113.32");
		System.setProperty("pts.location.address", "广州市天河区体育西路");
		add.findViewById(R.id.linear_1).performClick();
		choose(0);
		idle(100);
		assertEquals("广州市天河区体育西路", ((TextView) add.findViewById(R.id.tv_2)).getText().toString());
		add.findViewById(R.id.linear_2).performClick();
		// Dialog item 1 sets friends visibility, which the stored post later shows as "137".
		choose(1);
		assertEquals("好友", ((TextView) add.findViewById(R.id.tv_1)).getText().toString());

		// a photo from the camera
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final GridView grid = (GridView) add.findViewById(R.id.gridview);
		// With storage marked mounted, grid cell 0 and then dialog item 1 start an
		// ACTION_IMAGE_CAPTURE intent carrying an output Uri.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		choose(1);
		Intent camera = started(add);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The image is written to the EXTRA_OUTPUT path, and RESULT_OK is delivered with no data
		// Intent. The add screen must read the photo from that path, and its grid count goes from
		// 1 to 2.
		Files.copy(Paths.get("stubs/server/img/circle1.png"), new File(output.getPath()).toPath());
		Shadows.shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> grid.getAdapter().getCount() == 2);

		add.findViewById(R.id.btn_1).performClick();
		// Submitting completes asynchronously, so the test waits for finish before reading the
		// result code and the store.
		waitFor(() -> add.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
		JsonObject post = server.getStore().list("circle").get(posts).getAsJsonObject();
		assertEquals("刚拍的新菜", post.get("content").getAsString());
		assertEquals("137", post.get("who_look").getAsString());
		// The latitude and longitude properties are joined with a comma: "23.13" and "113.32" give
		// "23.13,113.32".
		assertEquals("23.13,113.32", post.get("location").getAsString());
		assertEquals(1, post.getAsJsonArray("photo_string").size());
		controller.destroy();

		// back in the feed, it refreshes and shows the new post first
		Shadows.shadowOf(feed).receiveResult(addIntent, Activity.RESULT_OK, null);
		idle(600);
		waitFor(() -> list.getAdapter().getCount() == 3);
		TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_6);
		assertEquals("刚拍的新菜", content.getText().toString());
	}
}
