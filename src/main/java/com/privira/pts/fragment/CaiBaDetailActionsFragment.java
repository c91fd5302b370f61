/*
 * Hosts a three-page ViewPager of lottery, comment and zan child fragments and keeps it in step
 * with the tabs of CaiBaDetailActivity. A swipe calls the activity's selectTab, and selectPage
 * moves the pager when a tab is chosen. showDetail hands each page its own part of a
 * CaiBaDetailBean. The child fragments exist only after onActivityCreated runs setupPager, so
 * showDetail depends on that having happened.
 */
package com.privira.pts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.CaiBaDetailFragmentPagerAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CaiBaDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CaiBaDetailActionsFragment extends BaseFragment implements
		OnPageChangeListener {

	private ViewPager pager;

	private List<Fragment> pages;
	
	private CaiBaDetailLotteryFragment lotteryFragment;
	private CaiBaDetailCommentFragment commentFragment;
	private CaiBaDetailZanFragment zanFragment;

	private CaiBaDetailFragmentPagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sub_caiba_detail_viewpager, null);

		pager = (ViewPager) view.findViewById(R.id.viewpager);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setupPager();
	}

	public void setupPager() {
		pager.setOnPageChangeListener(this);
		pages = new ArrayList<Fragment>();

		lotteryFragment = new CaiBaDetailLotteryFragment();
		pages.add(lotteryFragment);
		commentFragment = new CaiBaDetailCommentFragment();
		pages.add(commentFragment);
		zanFragment = new CaiBaDetailZanFragment();
		pages.add(zanFragment);

		// A limit of 3 keeps every page's fragment alive while swiping, so showDetail and
		// refreshLottery can reach pages that are off screen.
		pager.setOffscreenPageLimit(3);
		// The child fragment manager is used because the pages are nested inside this fragment.
		pagerAdapter = new CaiBaDetailFragmentPagerAdapter(getChildFragmentManager(), pages);
		pager.setAdapter(pagerAdapter);
	}

	public void selectPage(int position) {
		pager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The host must be a CaiBaDetailActivity, or the cast fails.
	 */
	@Override
	public void onPageSelected(int position) {
		((CaiBaDetailActivity) getActivity()).selectTab(position);
	}
	
	public void showDetail(CaiBaDetailBean detailBean)
	{
		// A null bean is ignored and leaves every page unchanged.
		if(detailBean != null)
		{
			lotteryFragment.setItems(detailBean.getLotteryItems());
			commentFragment.setComments(detailBean.getComments());
			zanFragment.setData(detailBean.getZanList());
		}
	}
	
	public void refreshLottery()
	{
		// Does nothing if setupPager has not run yet.
		if(lotteryFragment != null)
		{
			lotteryFragment.refreshSelection();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Clears the adapter before the view is destroyed, so the pager no longer holds it.
		pager.setAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
