/*
 * Follows one text message end to end. The sender opens a friend from the friends tab's expandable
 * list and sends a text. The receiver signs in, opens the latest conversation and checks that the
 * title bar button passes the sender's id. The receiver then copies the message to the clipboard
 * and deletes it through the long-press menu.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.activity.RongChatActivity;
import com.privira.pts.fragment.CaiYouFragment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends SocialSupport {

	@Test
	public void aTextSentToAFriendIsReadCopiedAndDeletedByThem() throws Exception {
		signIn("13800000001", "123456");
		CaiYouFragment tab = friendsTab();
		ExpandableListView friends = friendList(tab);
		friends.expandGroup(0);
		// Converts group 0, child 0 to a flat position, so the click reaches that friend row and
		// not the group header.
		int at = friends.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		friends.performItemClick(row(friends, at), at, 0);
		Locale locale = Locale.getDefault();
		// The chat is built under a Turkish default locale, where upper- and lower-casing of "i"
		// differ; the old default is restored right after so later steps run as before.
		Locale.setDefault(new Locale("tr", "TR"));
		RongChatActivity chat = Robolectric.buildActivity(RongChatActivity.class, started(tab.getActivity())).setup().get();
		Locale.setDefault(locale);
		assertEquals("小李", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
		((EditText) chat.findViewById(android.R.id.edit)).setText("今晚一起吃饭吗?");
		chat.findViewById(android.R.id.button1).performClick();
		final ListView sent = (ListView) chat.findViewById(android.R.id.list);
		waitFor(() -> sent.getCount() == 1);

		signIn("13800000002", "654321");
		RongChatActivity read = latestConversation();
		read.findViewById(R.id.iv_title_bar_2).performClick();
		// The title bar button starts a screen carrying the sender's id "1".
		assertEquals("1", started(read).getStringExtra("id"));
		final ListView messages = (ListView) read.findViewById(android.R.id.list);
		assertEquals("今晚一起吃饭吗?", ((TextView) row(messages, 0)).getText().toString());

		// The long-press listener is called directly. Menu item 0 copies and item 1 deletes, and
		// the delete shows up only asynchronously.
		messages.getOnItemLongClickListener().onItemLongClick(messages, row(messages, 0), 0, 0);
		idle(0);
		pickMenuItem(0);
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("今晚一起吃饭吗?", clipboard.getText().toString());
		messages.getOnItemLongClickListener().onItemLongClick(messages, row(messages, 0), 0, 0);
		idle(0);
		pickMenuItem(1);
		waitFor(() -> messages.getCount() == 0);
	}
}
