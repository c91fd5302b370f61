/*
 * Runnable that re-enables HomeActivity's shake detector, if there is one, and then hides the
 * bottom panel.
 */
package com.privira.pts.activity;

    class HomeUpdateRunnable implements Runnable {
        final HomeActivity homeActivity;

        HomeUpdateRunnable(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void run() {
            // A null detector is skipped, and the panel is still hidden.
            if (homeActivity.shakeDetector != null) {
                homeActivity.shakeDetector.setEnabled(true);
            }
            homeActivity.hideBottomPanel();
        }
    }
