/*
 * Runnable that hides HomeActivity's center panel when it runs, so the hide can be queued or
 * delayed on a handler.
 */
package com.privira.pts.activity;

    class HomeRefreshRunnable implements Runnable {
        final HomeActivity homeActivity;

        HomeRefreshRunnable(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void run() {

            homeActivity.hideCenterPanel();
        }
    }
