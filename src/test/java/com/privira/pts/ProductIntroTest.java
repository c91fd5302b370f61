/*
 * Follows the comment count on a product detail into the intro screen and checks both of its
 * pages: the HTML intro loaded into the WebView and the comment list. Comments load a first page
 * of 15, then reach the end at 16, and a further idle scroll asks for nothing more. Posting
 * through the bar under the list adds a row, raises the detail's count from 16 to 17 and stores
 * the comment on the server.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.PdcDetailActivity;
import com.privira.pts.activity.PdcIntroActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductIntroTest extends AppTestSupport {

	@Test
	public void commentsPageToTheEndAndAPostedCommentRaisesTheDetailsCount() throws Exception {
		signIn("13800000001", "123456");
		final PdcDetailActivity detail = Robolectric.buildActivity(PdcDetailActivity.class,
				new Intent(context(), PdcDetailActivity.class).putExtra("id", "1")).setup().get();
		final TextView count = (TextView) detail.findViewById(R.id.tv_3);
		waitFor(() -> "16".equals(count.getText().toString()));
		count.performClick();
		Intent intent = started(detail);
		// isComment makes the intro open on page 1, the comments, rather than on the description.
		assertTrue(intent.getBooleanExtra("isComment", false));

		PdcIntroActivity intro = Robolectric.buildActivity(PdcIntroActivity.class, intent).setup().get();
		assertEquals(1, ((ViewPager) intro.findViewById(R.id.viewpager)).getCurrentItem());
		WebView introPage = (WebView) intro.findViewById(R.id.webview);
		assertEquals("<p>含锅底一份、荤素菜八样。</p>", Shadows.shadowOf(introPage).getLastLoadDataWithBaseURL().data);
		final PullToRefreshListView refresh = (PullToRefreshListView) intro.findViewById(R.id.refreshview);
		final ListView list = refresh.getRefreshableView();
		idle(300);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
		// Selecting the last row and reporting an idle scroll loads the next page. Only one more
		// comment exists, so the second idle scroll leaves the count at 16.
		list.setSelection(14);
		idle(10);
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() == 16);
		idle(10);
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle(500);
		assertEquals(16, list.getAdapter().getCount());

		// The comment bar is the second child of the list's parent, so it is found by position
		// rather than by id.
		View bar = ((ViewGroup) refresh.getParent()).getChildAt(1);
		bar.findViewById(R.id.iv_1).performClick();
		// Empty content is refused with a toast before any request is sent.
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		((EditText) bar.findViewById(R.id.edit_1)).setText("锅底不错");
		bar.findViewById(R.id.iv_1).performClick();
		// The count view still belongs to the earlier detail screen, so its change to 17 shows
		// that the post reaches that screen too.
		waitFor(() -> "17".equals(count.getText().toString()));
		assertEquals(17, list.getAdapter().getCount());
		// The stored comment records the goods id "1", the signed-in user's uid "1" and the typed
		// text.
		assertTrue(server.getStore().list("comments").toString().contains("\"gid\":\"1\",\"uid\":\"1\",\"content\":\"锅底不错\""));
	}
}
