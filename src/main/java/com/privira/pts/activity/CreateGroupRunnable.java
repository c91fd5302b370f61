/*
 * Completes a successful group creation: it closes the activity's dialog and adds the new group to
 * the adapter, reaching the activity through the callback that created it.
 */
package com.privira.pts.activity;

import com.privira.pts.data.newest.CaiYouFriendItemBean;

class CreateGroupRunnable implements Runnable {

    final CreateGroupCallback callback;
    private final CaiYouFriendItemBean newGroupItem;

    CreateGroupRunnable(CreateGroupCallback callback, CaiYouFriendItemBean newGroupItem) {
        this.callback = callback;
        this.newGroupItem = newGroupItem;
    }

    @Override
    public void run() {
        callback.activity.dialog.dismiss();
        callback.activity.adapter.addFriend(newGroupItem);
    }
}
