/*
 * Checks the circle feed list. From the main screen's third tab it loads fifteen posts, then adds
 * two more when scrolled to the bottom. The title pop-up narrows it to friends-only and then
 * private posts. A row tap starts the post screen with the post id, author id and visibility code
 * as extras. The second test puts a token the server does not accept into preferences. It then
 * expects the feed's failure panel and the server's message as a toast.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouQuanActivity;
import com.privira.pts.activity.CaiYouQuanTrendsActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest extends AppTestSupport {

	@Test
	public void friendsTabOpensTheFeedByVisibilityWithPagesAndPosts() throws Exception {
		signIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabbar_3).performClick();
		idle(500);
		main.findViewById(R.id.linear_3).performClick();
		CaiYouQuanActivity feed = Robolectric.buildActivity(CaiYouQuanActivity.class, started(main)).setup().get();
		final ListView list = ((PullToRefreshListView) feed.findViewById(R.id.refreshview)).getRefreshableView();
		idle(500);
		// The adapter can still be null until the first page arrives, hence the null check before
		// counting its 15 rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
		// newest public post first, as its row shows it
		TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_6);
		assertEquals("周末去吃了火锅，味道不错！", content.getText().toString());

		// scrolled to the end, the next page is added
		list.setSelection(14);
		idle(100);
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() == 17);

		// the title pop-up picks friends only, then private
		feed.findViewById(R.id.tv_title_bar_title).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) popup.getContentView().findViewById(R.id.listview_type);
		// Pop-up position 1 is friends only (title "好友", two posts) and position 2 is private (one
		// post). The pop-up is reopened through the title before each pick.
		types.performItemClick(null, 1, 1);
		idle(500);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("好友", ((TextView) feed.findViewById(R.id.tv_title_bar_title)).getText().toString());
		feed.findViewById(R.id.tv_title_bar_title).performClick();
		types.performItemClick(null, 2, 2);
		idle(500);
		waitFor(() -> list.getAdapter().getCount() == 1);

		// a row opens its post
		list.performItemClick(null, 0, 0);
		Intent post = started(feed);
		assertEquals(CaiYouQuanTrendsActivity.class.getName(), post.getComponent().getClassName());
		// Post 18 by user 1 carries visibility "139". CircleUserPageTest shows the same post as
		// the private one on its author's page.
		assertEquals("18", post.getStringExtra("id"));
		assertEquals("1", post.getStringExtra("who_id"));
		assertEquals("139", post.getStringExtra("who_look"));
	}

	@Test
	public void aTokenTheServerRefusesShowsTheFailureWithItsMessage() throws Exception {
		signIn("13800000001", "123456");
		// commit() writes the preference synchronously, so the feed built next reads this token
		// instead of the one signIn saved.
		prefs().edit().putString("token", "stale").commit();
		final CaiYouQuanActivity feed = Robolectric.buildActivity(CaiYouQuanActivity.class,
				new Intent(context(), CaiYouQuanActivity.class)).setup().get();
		idle(500);
		// The failure view is awaited first, because the toast is only checked once the failed
		// load has been handled.
		waitFor(() -> feed.findViewById(R.id.linear_fail).getVisibility() == View.VISIBLE);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
