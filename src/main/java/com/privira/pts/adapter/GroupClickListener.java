package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.activity.ShowCaiYouGroupActivity;
import com.privira.pts.data.newest.CaiYouGroupBean;

/**
 * A group row's tap. From GroupListAdapter2 it opens the group chat, and the view's context must be a
 * CaiYouGroupActivity; from GroupListAdapter it offers to send to the group, and the context must be a
 * ShowCaiYouGroupActivity. Any other host makes the cast in onClick throw.
 */
class GroupClickListener implements View.OnClickListener {

	final GroupListAdapter adapter;
	private final CaiYouGroupBean group;

	GroupClickListener(GroupListAdapter adapter, final CaiYouGroupBean group) {
		this.adapter = adapter;
		this.group = group;
	}
	
	@Override
	public void onClick(View view) {
		if (adapter instanceof GroupListAdapter2) {
			((CaiYouGroupActivity) view.getContext()).openChat(
					group.getTitle(), group.getId());
		} else {
			ShowCaiYouGroupActivity activity = (ShowCaiYouGroupActivity) view.getContext();
			activity.showSendDialog(group);
		}
	}

}
