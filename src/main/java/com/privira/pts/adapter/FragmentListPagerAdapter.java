/*
 * Pages through a fixed list of fragments held by reference, handing the fragment at each index to
 * the FragmentPagerAdapter2 superclass.
 */
package com.privira.pts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privira.pts.view.FragmentPagerAdapter2;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter2 {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a failure.
        return this.fragments != null ? this.fragments.size() : 0;
    }

}
