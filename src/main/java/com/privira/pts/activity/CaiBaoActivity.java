/*
 * Shows two pages in a ViewPager, a YouHuiTabFragment at index 0 and a ShanPinTabFragment at index
 * 1, with tappable tab headers that scroll the pager to the matching page. onCreate sizes the tab
 * indicator image before initViews builds the fragment list, the adapter and the page-change
 * listener. The adapter and the listener are both handed this activity.
 */
package com.privira.pts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.fragment.ShanPinTabFragment;
import com.privira.pts.fragment.YouHuiTabFragment;

import java.util.ArrayList;
import java.util.List;

public class CaiBaoActivity extends XiaoCaiBaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	List<Fragment> fragments;
	private FragmentPagerAdapter pagerAdapter;
	ImageView tabLineImage;
	int tabLineWidth;
	
	TextView youHuiTabText, productTabText;
	LinearLayout youHuiTabLayout, productTabLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cai_bao);
		setTitleText("菜包");
		initTabLine();
		initViews();
	}
	@Override
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		youHuiTabText = (TextView) findViewById(R.id.id_tv_youhui);
		productTabText = (TextView) findViewById(R.id.id_tv_shanpin);
		
		YouHuiTabFragment youHuiTabFragment = new YouHuiTabFragment();
		ShanPinTabFragment shanPinTabFragment = new ShanPinTabFragment();
		// List order sets the page indexes that onClick relies on: 0 for tab_youhui and 1 for
		// tab_product.
		fragments = new ArrayList<Fragment>();
		fragments.add(youHuiTabFragment);
		fragments.add(shanPinTabFragment);
		// The adapter and the listener receive the activity itself, not the fragment list.
		pagerAdapter = new CaiBaoPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CaiBaoPageChangeListener(this));
		
		productTabLayout = (LinearLayout) findViewById(R.id.tab_product);
		productTabLayout.setOnClickListener(this);
		youHuiTabLayout = (LinearLayout) findViewById(R.id.tab_youhui);
		youHuiTabLayout.setOnClickListener(this);
	}
	protected void resetTabTextColors() {
		// Both labels get the same grey, so neither tab is highlighted after this call.
		youHuiTabText.setTextColor(Color.parseColor("#666666"));
		productTabText.setTextColor(Color.parseColor("#666666"));
	}
	private void initTabLine() {
		tabLineImage = (ImageView) findViewById(R.id.id_iv_tabline);
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		// One indicator slot per tab, so the width is half the screen: a 1080 px wide screen gives
		// 540 px.
		tabLineWidth = outMetrics.widthPixels / 2;
		
		ViewGroup.LayoutParams layoutParams = tabLineImage.getLayoutParams();
		layoutParams.width = tabLineWidth;
		// The params are set back on the view so the new width takes effect.
		tabLineImage.setLayoutParams(layoutParams);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_youhui:
			// The second argument true animates the scroll to the chosen page.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.tab_product:
			viewPager.setCurrentItem(1, true);
			break;

		default:
			break;
		}
	}

}
