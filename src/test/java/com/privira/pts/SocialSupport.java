package com.privira.pts;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshExpandableListView;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.RongChatActivity;
import com.privira.pts.fragment.CaiYouFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The friends and chat screens as a signed-in user reaches them. */
public abstract class SocialSupport extends AppTestSupport {

	/** The friends tab (MainActivity's second tab, from the home screen), once its friends are shown. */
	protected static CaiYouFragment friendsTab() throws Exception {
		MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
		home.findViewById(R.id.fl_4).performClick();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started(home)).setup().get();
		final CaiYouFragment tab = (CaiYouFragment) main.getSupportFragmentManager().findFragmentByTag(CaiYouFragment.TAG);
		idle(300);
		waitFor(() -> friendList(tab).getExpandableListAdapter().getGroupCount() > 0);
		return tab;
	}

	/** The group list, from the friends tab, once it shows the user's groups. */
	protected static CaiYouGroupActivity groupList() throws Exception {
		CaiYouFragment tab = friendsTab();
		tab.getView().findViewById(R.id.linear_1).performClick();
		CaiYouGroupActivity groups = Robolectric.buildActivity(CaiYouGroupActivity.class, started(tab.getActivity())).setup().get();
		final ListView list = ((PullToRefreshListView) groups.findViewById(R.id.refreshview)).getRefreshableView();
		// Without the friends tab's groups cached yet, the screen loads them 300 ms after it opens.
		idle(300);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return groups;
	}

	/** The signed-in user's latest conversation, opened from the conversation list of the friends tab. */
	protected static RongChatActivity latestConversation() throws Exception {
		CaiYouFragment tab = friendsTab();
		tab.getView().findViewById(R.id.iv_title_bar_1).performClick();
		RongChatActivity list = Robolectric.buildActivity(RongChatActivity.class, started(tab.getActivity())).setup().get();
		ListView conversations = (ListView) list.findViewById(android.R.id.list);
		conversations.performItemClick(row(conversations, 0), 0, 0);
		return Robolectric.buildActivity(RongChatActivity.class, started(list)).setup().get();
	}

	protected static ExpandableListView friendList(CaiYouFragment tab) {
		return ((PullToRefreshExpandableListView) tab.getView().findViewById(R.id.refreshview)).getRefreshableView();
	}

	/** The row of the list at that flat position (header rows included), laid out as shown. */
	protected static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Picks an item of the menu dialog that shows last. */
	protected static void pickMenuItem(int which) {
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = menu instanceof AlertDialog ? ((AlertDialog) menu).getListView()
				: ((android.app.AlertDialog) menu).getListView();
		items.performItemClick(row(items, which), which, which);
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE...) of the alert dialog that shows last. */
	protected static void pressButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle(0);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
