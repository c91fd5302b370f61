/*
 * Jumps the friend list to the first entry for the touched side-bar letter; a position of -1 means
 * no entry, so the list stays put.
 */
package com.privira.pts.activity;

import com.privira.pts.view.sortlistview.SideBar;

class FriendListSideBarListener implements SideBar.LetterChangeListener {

    FriendListSideBarListener(FriendListActivity friendlistactivity) {
        activity = friendlistactivity;
    }

    @Override
    public void onLetterChanged(String s) {
        int i = activity.adapter.getPositionForSection(s.charAt(0));
        if (i != -1)
            activity.listView.setSelection(i);
    }

    final FriendListActivity activity;
}
