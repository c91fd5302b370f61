/*
 * Shows chat settings with a title bar, a profile row and three action buttons, and routes every
 * click through one switch on the view id. The profile row opens CaiYouInfoActivity and the first
 * button opens CaiYouGroupCreateActivity. The clear-history and delete-contact buttons each show a
 * success toast through ToastUtil.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.ToastUtil;

/*
 * 聊天设置
 */
public class CaiXinChatSettingActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private ImageView avatarIcon;
	private TextView nameText;
	private Button createGroupButton;
	private Button clearHistoryButton;
	private Button deleteContactButton;
	private CheckBox muteCheckBox;		
	private LinearLayout profileLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caixin_chat_setting);
		initView();
	}

	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		avatarIcon = (ImageView) findViewById(R.id.iv_1);
		nameText = (TextView) findViewById(R.id.tv_1);
		createGroupButton = (Button) findViewById(R.id.btn_1);
		clearHistoryButton = (Button) findViewById(R.id.btn_2);
		deleteContactButton = (Button) findViewById(R.id.btn_3);
		muteCheckBox = (CheckBox) findViewById(R.id.cb_1);
		profileLayout = (LinearLayout) findViewById(R.id.linear_1);
		// Every listener here is this activity, so a newly clickable view also needs its own case
		// in onClick to react.
		backButton.setOnClickListener(this);//返回按钮
		createGroupButton.setOnClickListener(this);//创建群按钮
		clearHistoryButton.setOnClickListener(this);//清空记录按钮
		deleteContactButton.setOnClickListener(this);//删除联系人按钮
		profileLayout.setOnClickListener(this);//资料按钮
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		// The title comes from a string resource, unlike the chat screen, which reads it from an
		// intent extra.
		titleText.setText(getResources().getString(R.string.caixin_chat_setting_title));
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.btn_1://创建群聊
			startActivity(new Intent(this,CaiYouGroupCreateActivity.class));
			break;
		case R.id.btn_2:
			ToastUtil.show("成功清空聊天记录!", this);
			break;
		case R.id.btn_3:
			ToastUtil.show("删除联系人成功!", this);
			break;
		case R.id.linear_1:
			startActivity(new Intent(this,CaiYouInfoActivity.class));
			break;
		}
	}
}
