/*
 * One-shot layout listener: on the first global layout it sizes sidePanel from contentFrame's
 * measured height, then unregisters itself so later layouts don't repeat the work.
 */
package com.privira.pts.activity;

import android.view.ViewTreeObserver;

class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HomeActivity homeActivity;

    HomeLayoutListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onGlobalLayout() {

        homeActivity.sidePanel.setLeftRightParams(0, homeActivity.contentFrame.getMeasuredHeight());
        homeActivity.contentFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
