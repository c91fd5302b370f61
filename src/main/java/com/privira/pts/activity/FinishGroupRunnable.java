/*
 * Sends the activity's refresh broadcast and then finishes the activity, so the broadcast always
 * goes out before the screen closes.
 */
package com.privira.pts.activity;

class FinishGroupRunnable implements Runnable {

    final CaiYouFriendToGroupActivity activity;

    FinishGroupRunnable(CaiYouFriendToGroupActivity caiYouFriendToGroupActivity) {
        this.activity = caiYouFriendToGroupActivity;
    }

    @Override
    public void run() {
        activity.sendRefreshBroadcast();
        activity.finish();
    }
}
