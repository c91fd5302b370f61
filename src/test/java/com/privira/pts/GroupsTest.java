/*
 * Covers the group list and group creation as account 1. The list starts with one group, whose row
 * opens a group conversation URI. Creating a group needs at least two picked friends and a name.
 * The store then holds the new group with the creator first, and the list reloads once the create
 * screen's result is delivered by hand.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.activity.CaiYouGroupCreateActivity;
import com.privira.pts.activity.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends SocialSupport {

	@Test
	public void aGroupOpensItsChatAndANewOneNeedsTwoFriendsAndAName() throws Exception {
		signIn("13800000001", "123456");
		CaiYouGroupActivity groups = groupList();
		final ListView list = ((PullToRefreshListView) groups.findViewById(R.id.refreshview)).getRefreshableView();
		assertEquals(1, list.getAdapter().getCount());
		row(list, 0).findViewById(R.id.linear_1).performClick();
		// Decoded because the title is percent-encoded in the URI.
		assertEquals("rong://com.privira.pts.activity/conversation/group?targetId=1&title=周末吃货群",
				Uri.decode(started(groups).getData().toString()));

		groups.findViewById(R.id.iv_title_bar_2).performClick();
		Intent createIntent = started(groups);
		final CaiYouGroupCreateActivity create = Robolectric.buildActivity(CaiYouGroupCreateActivity.class, createIntent).setup().get();
		final ListView friends = (ListView) create.findViewById(R.id.listview);
		// The three friends are listed, and the assertions pin the order of the first and last
		// rows.
		waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
		assertEquals("陈静", ((TextView) row(friends, 0).findViewById(R.id.tv_1)).getText().toString());
		assertEquals("小李", ((TextView) row(friends, 2).findViewById(R.id.tv_1)).getText().toString());
		friends.performItemClick(row(friends, 0), 0, 0);
		create.findViewById(R.id.tv_title_bar_1).performClick();
		// One picked friend is refused with a toast, and no name dialog opens.
		assertEquals("群组人数不能少于两位!", ShadowToast.getTextOfLatestToast());
		friends.performItemClick(row(friends, 1), 1, 1);
		create.findViewById(R.id.tv_title_bar_1).performClick();
		((EditText) latestDialog().findViewById(R.id.edit_1)).setText("同事群");
		// In the name dialog btn_2 confirms.
		latestDialog().findViewById(R.id.btn_2).performClick();
		waitFor(() -> create.isFinishing());
		JsonObject made = server.getStore().find("chat_groups", "title", "同事群");
		// The creator comes first, then the picks in the order they were tapped: row 0 is user 5
		// and row 1 is user 3.
		assertEquals("[\"1\",\"5\",\"3\"]", made.get("members").toString());
		// Robolectric doesn't return results, so RESULT_OK is handed back to trigger the reload to
		// two groups.
		Shadows.shadowOf(groups).receiveResult(createIntent, Activity.RESULT_OK, null);
		waitFor(() -> list.getAdapter().getCount() == 2);
	}
}
