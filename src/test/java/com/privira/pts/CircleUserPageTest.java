/*
 * Checks the user home page, either one's own or another user's. One's own page is reached from
 * the main screen's fifth tab and lists three posts, the private one among them. It opens a post,
 * deletes a post from both the list and the store, and links to the add screen. A camera photo
 * taken there starts the add screen with the photo in its grid. Another user's page is built with
 * extras, hides the camera control, and pages from 15 to 17 posts.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouQuanAddActivity;
import com.privira.pts.activity.CaiYouQuanTrendsActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyHomePageActivity;
import com.privira.pts.activity.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleUserPageTest extends AppTestSupport {

	/**
	 * Returns the page's inner list once its adapter is set and holds exactly count rows. It waits
	 * rather than checking once, because loading is asynchronous.
	 */
	private static ListView loaded(MyHomePageActivity page, final int count) throws Exception {
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshview)).getRefreshableView();
		idle(500);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void ownPageFromTheMeTabPostsAndOpensAPost() throws Exception {
		signIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabbar_5).performClick();
		idle(500);
		main.findViewById(R.id.linear_2).performClick();
		MyHomePageActivity page = Robolectric.buildActivity(MyHomePageActivity.class, started(main)).setup().get();
		ListView list = loaded(page, 3);
		// the private post is on one's own page
		TextView content = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_3);
		assertEquals("记一下：想吃的店", content.getText().toString());

		list.performItemClick(null, 1, 1);
		Intent post = started(page);
		assertEquals(CaiYouQuanTrendsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("18", post.getStringExtra("id"));
		assertEquals("139", post.getStringExtra("who_look"));
		// one's own post can be deleted
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_del).performClick();
		assertEquals(2, list.getAdapter().getCount());
		waitFor(() -> server.getStore().find("circle", "id", "19") == null);

		page.findViewById(R.id.send_message).performClick();
		assertEquals(CaiYouQuanAddActivity.class.getName(), started(page).getComponent().getClassName());
		// a photo taken there goes into a new post
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The photo path matches CirclePostTest: write the image to EXTRA_OUTPUT, return
		// RESULT_OK, and the page starts the add screen. There the grid reaches 2 with a non-null
		// item 0.
		page.findViewById(R.id.paizao).performClick();
		Intent camera = started(page);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(Paths.get("stubs/server/img/circle3.png"), new File(output.getPath()).toPath());
		Shadows.shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		ActivityController<CaiYouQuanAddActivity> add = Robolectric.buildActivity(CaiYouQuanAddActivity.class, started(page)).setup();
		final GridView grid = (GridView) add.get().findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getAdapter().getItem(0) != null);
		add.destroy();
	}

	@Test
	public void anotherUsersPageFromTheirCardPages() throws Exception {
		signIn("13800000001", "123456");
		Intent intent = new Intent(context(), MyHomePageActivity.class);
		// type 2 with lookid "2" opens user 2's page rather than one's own, as the hidden paizao
		// control confirms.
		intent.putExtra("type", 2);
		intent.putExtra("lookid", "2");
		intent.putExtra("header", "upload/head2.png");
		MyHomePageActivity page = Robolectric.buildActivity(MyHomePageActivity.class, intent).setup().get();
		assertEquals(View.INVISIBLE, page.findViewById(R.id.paizao).getVisibility());
		final ListView list = loaded(page, 15);
		// Same paging step as the feed: select row 14 of 15, call the scroll listener with the
		// idle state, then expect 17.
		list.setSelection(14);
		idle(100);
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// their friends-only post is there too, as they are friends
		waitFor(() -> list.getAdapter().getCount() == 17);
	}
}
