/*
 * Opens CaiYouInfoActivity for the tapped view and sends the view's tag as the "id" extra;
 * PostListAdapter tags avatars with the poster's uid, and an untagged view does nothing.
 */
package com.privira.pts.adapter;

import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.CaiYouInfoActivity;

class OpenPostClickListener implements View.OnClickListener {

	final PostListAdapter adapter;

	OpenPostClickListener(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			Intent intent = new Intent(adapter.contextRef.get(),
					CaiYouInfoActivity.class);
			intent.putExtra("id", String.valueOf(v.getTag()));
			adapter.contextRef.get().startActivity(intent);
		}
	}

}
