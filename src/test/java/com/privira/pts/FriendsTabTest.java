/*
 * Checks the friends tab's category list and its long-press menus as account 1. Every change made
 * through a dialog or menu is verified twice: once in the store's friend_navs and friends rows,
 * and once in the list adapter, with waitFor covering the asynchronous refresh. Positions passed
 * to the list are flat positions from getFlatListPosition. Position 0 is a header above the
 * categories, as the long-press check in the first test shows.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouFriendToGroupActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.fragment.CaiYouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest extends SocialSupport {

	@Test
	public void friendsTabShowsCategoriesTheCirclesNewsAndOpensAChat() throws Exception {
		prefs().edit().putBoolean("pictrue_updata", true).commit();
		signIn("13800000001", "123456");
		final CaiYouFragment tab = friendsTab();
		ExpandableListView list = friendList(tab);
		// The list has two categories, and index 1 is named 同事.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("同事", ((CaiYouFriendItemBean) list.getExpandableListAdapter().getGroup(1)).getGroupName());
		waitFor(() -> tab.getView().findViewById(R.id.iv_caiyouquan_newmessage_pointer).getVisibility() == View.VISIBLE);
		// a long press on the header above the categories does nothing
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0));

		// Child positions exist in the flat list only once their group is expanded.
		list.expandGroup(0);
		int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		list.performItemClick(row(list, at), at, 0);
		Intent chat = started(tab.getActivity());
		// The URI percent-encodes the title, so it is decoded before comparing; friend 2's chat id
		// is ry2.
		assertEquals("rong://com.privira.pts.activity/conversation/private?targetId=ry2&title=小李",
				Uri.decode(chat.getData().toString()));
	}

	@Test
	public void categoryIsRenamedAndDeleted() throws Exception {
		signIn("13800000001", "123456");
		CaiYouFragment tab = friendsTab();
		final ExpandableListView list = friendList(tab);
		int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, at), at, 1);
		// Menu item 0 renames the category. Confirming with the field untouched changes nothing
		// and leaves the latest toast text empty.
		pickMenuItem(0);
		latestDialog().findViewById(R.id.btn_1).performClick();
		assertEquals("", ShadowToast.getTextOfLatestToast());
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, at), at, 1);
		pickMenuItem(0);
		((EditText) latestDialog().findViewById(R.id.edit_1)).setText("老同学");
		latestDialog().findViewById(R.id.btn_1).performClick();
		// The rename must reach both the store row (friend_navs id 2) and the adapter's group 1.
		waitFor(() -> "老同学".equals(Store.text(server.getStore().find("friend_navs", "id", "2"), "title")));
		waitFor(() -> "老同学".equals(((CaiYouFriendItemBean) list.getExpandableListAdapter().getGroup(1)).getGroupName()));

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, at), at, 1);
		pickMenuItem(1);
		// Deleting category 2 removes its row but keeps its friend, fid 5, and moves it to
		// category 1.
		pressButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertNull(server.getStore().find("friend_navs", "id", "2"));
		assertEquals("1", Store.text(server.getStore().find("friends", "fid", "5"), "nid"));
	}

	@Test
	public void friendMovesToANewCategoryAndIsDeleted() throws Exception {
		signIn("13800000001", "123456");
		CaiYouFragment tab = friendsTab();
		final ExpandableListView list = friendList(tab);
		list.expandGroup(0);
		int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, at), at, 1);
		// On a friend row, menu item 0 opens the move-to-category screen for friend 3.
		pickMenuItem(0);
		final CaiYouFriendToGroupActivity move = Robolectric.buildActivity(CaiYouFriendToGroupActivity.class,
				started(tab.getActivity())).setup().get();
		move.findViewById(R.id.iv_title_bar_2).performClick();
		((EditText) latestDialog().findViewById(R.id.edit_1)).setText("家人");
		// In this new-category dialog btn_2 confirms, whereas in the rename dialog btn_1 does.
		latestDialog().findViewById(R.id.btn_2).performClick();
		final ListView navs = ((PullToRefreshListView) move.findViewById(R.id.refreshview)).getRefreshableView();
		// The new category brings the move list to three rows, and tapping index 2 moves the
		// friend there and finishes the screen.
		waitFor(() -> navs.getCount() == 3);
		navs.performItemClick(row(navs, 2), 2, 2);
		waitFor(() -> move.isFinishing());
		// The server assigns the new category's id, so it is looked up by title and compared with
		// the friend's nid.
		assertEquals(Store.text(server.getStore().find("friend_navs", "title", "家人"), "id"),
				Store.text(server.getStore().find("friends", "fid", "3"), "nid"));
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);

		// at - 1 is child (0,0), friend 2. Item 1 deletes it, which leaves group 0 empty.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, at - 1), at - 1, 0);
		pickMenuItem(1);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 0);
		assertNull(server.getStore().find("friends", "fid", "2"));
	}
}
