/*
 * Hosts a three-tab pager of order lists, where each tab is an AllOrderFragment built with the
 * status string "0", "1" or "2", paired by index with the titles array. Whenever a tab becomes
 * selected, the activity asks the fragment at that index to reload. For that to work, the
 * adapter's fragments list must always hold the instances the pager is actually showing.
 */
package com.privira.pts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.privira.pts.fragment.AllOrderFragment;
import com.privira.pts.widget.SlidingTabLayout;

import java.util.ArrayList;

public class OrderManagerActivity extends XiaoCaiBaseActivity implements ViewPager.OnPageChangeListener {


    class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles share their index with fragments, so both must keep the same length and order.
         */
        String[] titles = {"全部" ,"待收货", "评价商家"};

        public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new AllOrderFragment("0"));

            fragments.add(new AllOrderFragment("1"));

            fragments.add(new AllOrderFragment("2"));

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment the FragmentManager already holds, for example
            // after recreation, instead of calling getItem; storing it here makes onPageSelected
            // reload the instance that is actually visible.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }


    ViewPager pager;
    private OrderPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        setTitleText("订单管理");

        pager = (ViewPager) findViewById(R.id.pager);
        SlidingTabLayout tab = (SlidingTabLayout) findViewById(R.id.tab);

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // With three pages and a limit of two, every page stays alive from any position.
        pager.setOffscreenPageLimit(2);//就缓存当前页面的左右相邻的两个页面，超过这个范围的页面在滑动时不再是立即生效的，它们需要重新被创建。
        tab.setCustomTabView(R.layout.custom_tab, 0);
        tab.setSelectedIndicatorColors(new int[]{0xffdc5562});

        tab.setBackgroundColor(Color.WHITE);
        tab.setViewPager(pager);

        tab.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        Log.e("OrderManager","position :" + i);
        // The cast relies on every page being an AllOrderFragment, which holds as long as the
        // adapter adds only those.
        AllOrderFragment allOrderFragment = (AllOrderFragment) pagerAdapter.fragments.get(i);
        allOrderFragment.reload();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
