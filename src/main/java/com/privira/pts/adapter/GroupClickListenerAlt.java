/*
 * Opens the chat for one group when its row is tapped, passing the group's title and id; the
 * tapped view's context must be a CaiYouGroupActivity, or the cast throws.
 */
package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.data.newest.CaiYouGroupBean;

class GroupClickListenerAlt implements View.OnClickListener {

	final GroupListAdapter2 adapter;
	private final CaiYouGroupBean group;

	GroupClickListenerAlt(GroupListAdapter2 adapter, CaiYouGroupBean group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View view) {
		((CaiYouGroupActivity) view.getContext()).openChat(group.getTitle(), group.getId());
	}
	
}
