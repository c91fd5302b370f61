/*
 * Shows the about screen as four tappable rows, all of which use this activity as their click
 * listener. onClick switches on the tapped row's id: the introduction row opens a web page, and
 * the notice and feedback rows open their own screens.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class AboutXCYDActivity extends XiaoCaiBaseActivity implements View.OnClickListener {

	LinearLayout goScoreLayout;          // 前去评分
	LinearLayout functionIntroLayout;   // 功能介绍
	LinearLayout systemNoticeLayout;     // 系统通知
	LinearLayout feedbackLayout;         // 建议反馈
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_xcyd);
		setTitleText("关于示例小店");
		
		// initViews must run after setContentView, because findViewById looks the rows up in that
		// layout; before it, they would be null and setOnClickListener would throw.
		initViews();
	}

	@Override
	public void initViews() {
		goScoreLayout = (LinearLayout)findViewById(R.id.id_go_score);
		goScoreLayout.setOnClickListener(this);
		
		functionIntroLayout = (LinearLayout)findViewById(R.id.id_function_introduction);
		functionIntroLayout.setOnClickListener(this);
		
		systemNoticeLayout = (LinearLayout)findViewById(R.id.id_system_notice);
		systemNoticeLayout.setOnClickListener(this);
		
		feedbackLayout = (LinearLayout)findViewById(R.id.id_sugesstion_feedback);
		feedbackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// One Intent serves every branch and only gets a target inside the matched case, so a
		// click on an unmatched id starts nothing.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.id_function_introduction:
			intent.setClass(this, ShowWebContentActivity.class);
			// ShowWebContentActivity receives its heading and the page to load through the "title"
			// and "url" extras.
			intent.putExtra("title", "功能介绍");
			intent.putExtra("url", "http://shop.example/api/?action=version&control=introduction");
			startActivity(intent);
			break;
		case R.id.id_system_notice:
			intent.setClass(this, SystemNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.id_sugesstion_feedback:
			intent.setClass(this, SugesstionFeedBackActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
