package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.data.newest.CaiYouGroupBean;

/**
 * The view's context must be a CaiYouGroupActivity, or the cast in onClick throws.
 */
class GroupClickListener implements View.OnClickListener {

	final GroupListAdapter2 adapter;
	private final CaiYouGroupBean group;

	GroupClickListener(GroupListAdapter2 adapter, final CaiYouGroupBean group) {
		this.adapter = adapter;
		this.group = group;
	}
	
	@Override
	public void onClick(View view) {
		((CaiYouGroupActivity) view.getContext()).openChat(
				group.d(), group.b());
	}

}
