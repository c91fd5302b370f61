/*
 * Shows the static 我的菜包 screen; it only sets the layout and title.
 */
package com.privira.pts.activity;

import android.os.Bundle;

/**
 * 我的菜包
 */
public class MyCaiBaoActivity extends XiaoCaiBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cai_bao);
		setTitleText("我的菜包");
	}
}
