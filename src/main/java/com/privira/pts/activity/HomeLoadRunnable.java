/*
 * Runnable that shows HomeActivity's lottery dialog when it runs, so the call can be queued or
 * delayed on a handler.
 */
package com.privira.pts.activity;

    class HomeLoadRunnable implements Runnable {
        final HomeActivity homeActivity;

        HomeLoadRunnable(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void run() {

            homeActivity.showLotteryDialog();
        }
    }
