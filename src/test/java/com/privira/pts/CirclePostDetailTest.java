/*
 * Opens the first feed post and checks the post screen against the server's store: author, text,
 * like count and two comments. The like is toggled off and on, and each state is checked both on
 * screen and in the stored post's good array. Comments share one input. An empty one is refused, a
 * plain one is appended, and tapping a comment row makes the next entry a reply whose bid is the
 * replied-to comment. Taps on a photo, a liker and the author then start the viewer and user
 * cards.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouInfoActivity;
import com.privira.pts.activity.CaiYouQuanActivity;
import com.privira.pts.activity.CaiYouQuanTrendsActivity;
import com.privira.pts.activity.ImgDisplayActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CirclePostDetailTest extends AppTestSupport {

	/**
	 * Text of the TextView with the given id on the post screen.
	 */
	private static String text(CaiYouQuanTrendsActivity post, int id) {
		return ((TextView) post.findViewById(id)).getText().toString();
	}

	private JsonObject lastComment() {
		// The most recent entry of the store's circle_comments list. On an empty list the index is
		// -1 and get throws.
		return server.getStore().list("circle_comments").get(server.getStore().list("circle_comments").size() - 1).getAsJsonObject();
	}

	@Test
	public void postShowsLikesAndCommentsAndTakesThem() throws Exception {
		signIn("13800000001", "123456");
		CaiYouQuanActivity feed = Robolectric.buildActivity(CaiYouQuanActivity.class,
				new Intent(context(), CaiYouQuanActivity.class)).setup().get();
		final ListView list = ((PullToRefreshListView) feed.findViewById(R.id.refreshview)).getRefreshableView();
		idle(500);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		final CaiYouQuanTrendsActivity post = Robolectric.buildActivity(CaiYouQuanTrendsActivity.class, started(feed)).setup().get();
		final ListView comments = (ListView) post.findViewById(R.id.listview);
		waitFor(() -> comments.getAdapter() != null);
		assertEquals("小李", text(post, R.id.tv_1));
		assertEquals("周末去吃了火锅，味道不错！", text(post, R.id.tv_4));
		assertEquals("2", text(post, R.id.tv_5));
		assertEquals(2, comments.getAdapter().getCount());
		// Post 20's stored record. Its good array holds "1" exactly while the like is on, as the
		// checks below show.
		JsonObject stored = server.getStore().find("circle", "id", "20");

		// unlike, then like again
		post.findViewById(R.id.iv_title_bar_2).performClick();
		waitFor(() -> "1".equals(text(post, R.id.tv_5)));
		assertFalse(stored.getAsJsonArray("good").contains(new JsonPrimitive("1")));
		post.findViewById(R.id.iv_title_bar_2).performClick();
		waitFor(() -> "2".equals(text(post, R.id.tv_5)));
		assertTrue(stored.getAsJsonArray("good").contains(new JsonPrimitive("1")));

		// an empty comment is refused; a comment, then a reply to 小李's comment
		post.findViewById(R.id.iv_comment).performClick();
		// Tapping send with an empty input gives this toast and adds no comment.
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		EditText edit = (EditText) post.findViewById(R.id.edit_1);
		edit.setText("我也想去");
		post.findViewById(R.id.iv_comment).performClick();
		// Two existing comments plus the new one make 3.
		waitFor(() -> comments.getAdapter().getCount() == 3);
		assertEquals("我也想去", lastComment().get("content").getAsString());
		// Row 1 is 小李's comment. Tapping it turns the hint into "回复小李", and the reply sent next is
		// stored with bid "2".
		comments.performItemClick(null, 1, 1);
		assertEquals("回复小李", edit.getHint().toString());
		edit.setText("好呀");
		post.findViewById(R.id.iv_comment).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 4);
		assertEquals("2", lastComment().get("bid").getAsString());

		// a photo opens the viewer; a liker and the author open their cards
		GridView photos = (GridView) post.findViewById(R.id.gridview);
		// Position 1 of three photos. The viewer labels it "2/3", which is the position plus one
		// over the count.
		photos.performItemClick(null, 1, 1);
		ImgDisplayActivity viewer = Robolectric.buildActivity(ImgDisplayActivity.class, started(post)).setup().get();
		assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
		((ViewGroup) post.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
		Intent card = started(post);
		assertEquals(CaiYouInfoActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("2", card.getStringExtra("id"));
		post.findViewById(R.id.iv_1).performClick();
		assertEquals("2", started(post).getStringExtra("id"));
	}
}
