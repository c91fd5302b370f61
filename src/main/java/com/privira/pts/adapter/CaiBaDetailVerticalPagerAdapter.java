/*
 * Feeds a fixed, caller-supplied list of fragments to a vertical pager, with one page per
 * fragment.
 */
package com.privira.pts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privira.pts.view.VerticalFragmentPagerAdapter;

import java.util.List;

public class CaiBaDetailVerticalPagerAdapter extends VerticalFragmentPagerAdapter {

    private List<Fragment> mList_fragment;

    public CaiBaDetailVerticalPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mList_fragment = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return mList_fragment.get(i);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return mList_fragment != null ? mList_fragment.size() : 0;
    }
}
