/*
 * Exercises group 1's chat settings as its owner, account 1, and as a member, account 2. groupChat
 * opens the chat from the first row of the group list, and settings opens the settings screen from
 * the chat's title bar; both build each screen from the intent the previous one started. Owner
 * actions are checked in the chat_groups store row and in the member grid. The member test checks
 * a permission toast, a mute switch that survives reopening, clearing history, and quitting.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.activity.CaiYouGroupCreateActivity;
import com.privira.pts.activity.GroupChatSettingActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.RongChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest extends SocialSupport {

	/** The group's chat, opened from the group list of the friends tab. */
	private static RongChatActivity groupChat() throws Exception {
		CaiYouGroupActivity groups = groupList();
		// The chat opens from linear_1 inside the row, not from a click on the row itself.
		row(((PullToRefreshListView) groups.findViewById(R.id.refreshview)).getRefreshableView(), 0).findViewById(R.id.linear_1).performClick();
		return Robolectric.buildActivity(RongChatActivity.class, started(groups)).setup().get();
	}

	private static GroupChatSettingActivity settings(RongChatActivity chat) {
		chat.findViewById(R.id.iv_title_bar_2).performClick();
		return Robolectric.buildActivity(GroupChatSettingActivity.class, started(chat)).setup().get();
	}

	@Test
	public void ownerRenamesRemovesAndInvites() throws Exception {
		signIn("13800000001", "123456");
		final RongChatActivity chat = groupChat();
		assertEquals("周末吃货群", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
		GroupChatSettingActivity settings = settings(chat);
		settings.findViewById(R.id.linear_1).performClick();
		((EditText) latestDialog().findViewById(R.id.edit_1)).setText("吃货联盟");
		latestDialog().findViewById(R.id.btn_1).performClick();
		waitFor(() -> "吃货联盟".equals(((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString()));
		assertEquals("吃货联盟", Store.text(server.getStore().find("chat_groups", "id", "1"), "title"));

		final GridView members = (GridView) settings.findViewById(R.id.gridview);
		// Three members (1, 2, 3) fill five cells, so the grid shows two cells beyond the members.
		assertEquals(5, members.getCount());
		// Tapping cell 4 and then cell 2 removes the member at index 2, user 3, bringing the grid
		// to four cells.
		members.performItemClick(null, 4, 4);
		members.performItemClick(null, 2, 2);
		waitFor(() -> members.getCount() == 4);
		assertEquals("[\"1\",\"2\"]", server.getStore().find("chat_groups", "id", "1").get("members").toString());

		// With two members, cell 2 is now the first extra cell, which starts the invite screen.
		members.performItemClick(null, 2, 2);
		Intent inviteIntent = started(settings);
		final CaiYouGroupCreateActivity invite = Robolectric.buildActivity(CaiYouGroupCreateActivity.class, inviteIntent).setup().get();
		final ListView friends = (ListView) invite.findViewById(R.id.listview);
		waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
		// Row 0 of the friend list is user 5, who is appended to the members.
		friends.performItemClick(row(friends, 0), 0, 0);
		invite.findViewById(R.id.tv_title_bar_1).performClick();
		waitFor(() -> invite.isFinishing());
		assertEquals("[\"1\",\"2\",\"5\"]", server.getStore().find("chat_groups", "id", "1").get("members").toString());
		// Robolectric doesn't return activity results by itself, so the invite result is delivered
		// by hand and the grid grows back to five.
		Shadows.shadowOf(settings).receiveResult(inviteIntent, Activity.RESULT_OK, Shadows.shadowOf(invite).getResultIntent());
		assertEquals(5, members.getCount());
	}

	@Test
	public void memberMutesClearsAndQuits() throws Exception {
		signIn("13800000002", "654321");
		RongChatActivity chat = groupChat();
		final ListView messages = (ListView) chat.findViewById(android.R.id.list);
		((EditText) chat.findViewById(android.R.id.edit)).setText("周六去哪吃?");
		chat.findViewById(android.R.id.button1).performClick();
		waitFor(() -> messages.getCount() == 1);
		GroupChatSettingActivity settings = settings(chat);
		settings.findViewById(R.id.linear_1).performClick();
		// Only the owner may rename the group; a member gets this toast.
		assertEquals("不是群主没有权限修改群名!", ShadowToast.getTextOfLatestToast());

		((CheckBox) settings.findViewById(R.id.cb_1)).setChecked(true);
		// Running pending tasks lets the switch change take effect before a fresh settings screen
		// is built to confirm it stayed checked.
		idle(0);
		assertTrue(((CheckBox) settings(chat).findViewById(R.id.cb_1)).isChecked());

		settings.findViewById(R.id.tv_2).performClick();
		pressButton(DialogInterface.BUTTON_POSITIVE);
		// Clearing history empties the chat's message list.
		waitFor(() -> messages.getCount() == 0);

		settings.findViewById(R.id.btn_1).performClick();
		pressButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(CaiYouGroupActivity.class.getName(), started(settings).getComponent().getClassName());
		// Quitting returns to the group list and removes user 2 from the stored members.
		assertEquals("[\"1\",\"3\"]", server.getStore().find("chat_groups", "id", "1").get("members").toString());
	}
}
