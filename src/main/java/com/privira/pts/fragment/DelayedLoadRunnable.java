package com.privira.pts.fragment;

/**
 * 菜友: loads the friend list once the tab is shown (posted with a 0.3 s delay).
 */
class DelayedLoadRunnable implements Runnable {

    final CaiYouFragment fragment;

    DelayedLoadRunnable(CaiYouFragment caiYouFragment) {
        this.fragment = caiYouFragment;
    }

    @Override
    public void run() {
        fragment.loading = true;
        fragment.loadFriends();
    }

}
