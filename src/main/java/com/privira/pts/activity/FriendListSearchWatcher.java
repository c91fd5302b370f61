/*
 * Filters the friend list as the search text changes: each change passes the whole current text to
 * filterData, while the before and after callbacks do nothing.
 */
package com.privira.pts.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FriendListSearchWatcher implements TextWatcher {
	final FriendListActivity activity;

	FriendListSearchWatcher(FriendListActivity friendlistactivity) {
		activity = friendlistactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int j, int k,
			int l) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		activity.filterData(charsequence.toString());
	}
}
