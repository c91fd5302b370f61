/*
 * Drives the add-a-friend flows through Robolectric against the test server, whose store the
 * assertions read directly. Each test signs in, opens the add screen from the friends tab's "+",
 * and then builds each next screen from the intent the previous one started. Robolectric records
 * started intents but does not launch them. The first test switches accounts partway, so the
 * request saved by account 1 is what account 4 sees and accepts. The contacts test registers a
 * fake address book, and the nearby test supplies a location through system properties that it
 * clears afterwards.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.CaiYouAddActivity;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouInfoActivity;
import com.privira.pts.activity.CaiYouRecommendActivity;
import com.privira.pts.activity.TongXunLuActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.RongChatActivity;
import com.privira.pts.fragment.CaiYouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest extends SocialSupport {

	/** The add-a-friend screen, from the friends tab's "+". */
	private static CaiYouAddActivity addFriend() throws Exception {
		CaiYouFragment tab = friendsTab();
		tab.getView().findViewById(R.id.iv_title_bar_2).performClick();
		// Clicking "+" only records the intent, so the add screen is built from it here.
		return Robolectric.buildActivity(CaiYouAddActivity.class, started(tab.getActivity())).setup().get();
	}

	@Test
	public void aUserFoundByNameIsAskedAndAgrees() throws Exception {
		signIn("13800000001", "123456");
		CaiYouAddActivity add = addFriend();
		EditText search = (EditText) add.findViewById(R.id.edit_1);
		search.setText("赵磊");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView results = (ListView) add.findViewById(R.id.listview);
		// Search results arrive asynchronously, so the test polls until exactly one row is present
		// before tapping it.
		waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
		results.performItemClick(row(results, 0), 0, 0);
		final CaiYouInfoActivity card = Robolectric.buildActivity(CaiYouInfoActivity.class, started(add)).setup().get();
		waitFor(() -> "赵磊".equals(((TextView) card.findViewById(R.id.tv_1)).getText().toString()));
		// linear_5 starts a chat addressed by the peer's chat id (ry4). linear_1 and linear_3
		// instead pass the plain user id 4 as lookid.
		card.findViewById(R.id.linear_5).performClick();
		assertEquals("ry4", started(card).getData().getQueryParameter("targetId"));
		card.findViewById(R.id.linear_1).performClick();
		assertEquals("4", started(card).getStringExtra("lookid"));
		card.findViewById(R.id.linear_3).performClick();
		assertEquals("4", started(card).getStringExtra("lookid"));
		card.findViewById(R.id.linear_6).performClick();
		// The request dialog opens with text already filled in, and that text is what the
		// recipient later sees as the request message.
		assertEquals("小张", ((EditText) latestDialog().findViewById(R.id.edit_1)).getText().toString());
		latestDialog().findViewById(R.id.btn_1).performClick();
		// The dialog closes only after sending; the store must then hold a friend_requests row for
		// fid 4.
		waitFor(() -> !latestDialog().isShowing());
		assertNotNull(server.getStore().find("friend_requests", "fid", "4"));

		// The same server store is kept across the switch, so account 4 finds the pending request
		// in its chat list.
		signIn("13800000004", "444444");
		final CaiYouFragment peerTab = friendsTab();
		peerTab.getView().findViewById(R.id.iv_title_bar_1).performClick();
		RongChatActivity chats = Robolectric.buildActivity(RongChatActivity.class, started(peerTab.getActivity())).setup().get();
		ListView rows = (ListView) chats.findViewById(android.R.id.list);
		View request = row(rows, 0);
		assertEquals("小张", ((TextView) request.findViewById(R.id.rc_conversation_content)).getText().toString());
		// Agreeing has to do three things: add one friend to group 0, remove the request row from
		// the chat list, and delete it from the store.
		request.findViewById(R.id.tv_agree).performClick();
		final ExpandableListView friends = friendList(peerTab);
		waitFor(() -> friends.getExpandableListAdapter().getChildrenCount(0) == 1);
		assertEquals(0, rows.getCount());
		assertNull(server.getStore().find("friend_requests", "fid", "4"));
	}

	/** The phone's address book: a name and a number a row. */
	public static class AddressBook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// MatrixCursor rejects a row whose length differs from the column count, so callers
			// must project exactly two columns, name then number.
			MatrixCursor rows = new MatrixCursor(projection);
			rows.addRow(new Object[] { "赵磊", "13800000004" });
			rows.addRow(new Object[] { "老周", "13900000009" });
			return rows;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports a successful load; only query serves data.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes are inert: insert and getType give null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsOpenAUsersCardOrInviteBySms() throws Exception {
		// Registered under the contacts authority so the contacts screen's queries reach this
		// fake.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		signIn("13800000001", "123456");
		CaiYouAddActivity add = addFriend();
		add.findViewById(R.id.linear_1).performClick();
		TongXunLuActivity contacts = Robolectric.buildActivity(TongXunLuActivity.class, started(add)).setup().get();
		final ListView list = (ListView) contacts.findViewById(R.id.listview);
		// Two provider rows give two list rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The list order differs from the provider's: row 0 holds the second contact, whose number
		// is not a user and so triggers an invite dialog whose confirm starts an smsto: intent.
		row(list, 0).findViewWithTag("13900000009").performClick();
		waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
		pressButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("smsto:13900000009", started(contacts).getData().toString());
		// Row 1's number belongs to user 4, so tapping it opens that user's card with id 4.
		row(list, 1).findViewWithTag("13800000004").performClick();
		waitFor(() -> Shadows.shadowOf(contacts).peekNextStartedActivity() != null);
		assertEquals("4", started(contacts).getStringExtra("id"));
	}

	@Test
	public void nearbyUsersComeNearestFirst() throws Exception {
		// The location is read from these properties. The finally block clears them so other tests
		// in the same JVM don't inherit them.
		System.setProperty("pts.location.latitude", "23.136");
		System.setProperty("pts.location.longitude", "113.330");
		try {
			signIn("13800000001", "123456");
			CaiYouAddActivity add = addFriend();
			add.findViewById(R.id.linear_4).performClick();
			CaiYouRecommendActivity nearby = Robolectric.buildActivity(CaiYouRecommendActivity.class, started(add)).setup().get();
			idle(300);
			final ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.refreshview)).getRefreshableView();
			// Three nearby users are listed, and the first row, user 3, is the nearest.
			waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
			list.performItemClick(row(list, 0), 0, 0);
			assertEquals("3", started(nearby).getStringExtra("id"));
		} finally {
			System.clearProperty("pts.location.latitude");
			System.clearProperty("pts.location.longitude");
		}
	}

	@Test
	public void anEmptySearchIsRefused() throws Exception {
		signIn("13800000001", "123456");
		// Built directly, without the friends tab. An empty query is refused with a toast and no
		// search is made.
		CaiYouAddActivity add = Robolectric.buildActivity(CaiYouAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.edit_1)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
	}
}
