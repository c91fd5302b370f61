/*
 * Calls the friend-circle activity's refresh on whatever thread or handler runs it.
 */
package com.privira.pts.activity;

/**
 * 菜友圈界面
 */
class CaiYouQuanRefreshRunnable implements Runnable {

    final CaiYouQuanActivity activity;

    CaiYouQuanRefreshRunnable(CaiYouQuanActivity caiYouQuanActivity) {
        this.activity = caiYouQuanActivity;
    }

    @Override
    public void run() {
        // 菜友圈刷新列表
        activity.refresh();
    }

}
