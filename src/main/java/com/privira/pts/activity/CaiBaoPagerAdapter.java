/*
 * Supplies the CaiBao ViewPager with fragments taken straight from the activity's fragments list,
 * so the page count and order match that list.
 */
package com.privira.pts.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 菜报页面的ViewPager适配器
 */
class CaiBaoPagerAdapter extends FragmentPagerAdapter {

    final CaiBaoActivity activity;

    CaiBaoPagerAdapter(CaiBaoActivity caiBaoActivity, FragmentManager fm) {
        super(fm);
        this.activity = caiBaoActivity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each element is cast to Fragment, so any entry that is not a support Fragment throws
        // ClassCastException here.
        return (Fragment) activity.fragments.get(position);
    }

}
