/*
 * Shows a conversation screen. The title comes from the "name" extra of the launching intent,
 * messages are listed through a ChatAdapter inside a pull-to-refresh list, and the title-bar
 * buttons close the screen or open CaiYouInfoActivity. Only pull-down refresh is enabled, and it
 * completes at once.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.adapter.ChatAdapter;
import com.privira.pts.base.BaseActivity;

/*
 * 聊天界面
 */
public class CaiXinChatActivity extends BaseActivity implements TextView.OnEditorActionListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private ImageView backButton;
	private ImageView moreButton;
	private TextView titleText;
	private PullToRefreshListView refreshList;	
	private EditText messageInput;
	private ImageView attachButton;
	private ImageView emojiButton;
	private ImageView voiceButton;
	private ListView messageList;
	private ChatAdapter chatAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caixin_chat);
		initView();
	}

	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		moreButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		refreshList = (PullToRefreshListView) findViewById(R.id.refreshview);
		attachButton = (ImageView) findViewById(R.id.iv_1);
		emojiButton = (ImageView) findViewById(R.id.iv_2);
		voiceButton = (ImageView) findViewById(R.id.iv_3);
		// The inner ListView is taken from the pull-to-refresh wrapper. List styling and the
		// adapter go on the inner view, while the refresh settings stay on the wrapper.
		messageList = refreshList.getRefreshableView();
		messageInput = (EditText) findViewById(R.id.edit_1);
		backButton.setOnClickListener(this);//返回按钮
		moreButton.setOnClickListener(this);//更多按钮
		emojiButton.setOnClickListener(this);
		attachButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		refreshList.setOnRefreshListener(this);
		messageInput.setOnEditorActionListener(this);//监听事件
		// A transparent selector and cache hint with no divider keep rows free of a press
		// highlight and separator lines.
		messageList.setSelector(new ColorDrawable(0));
		messageList.setDivider(null);
		messageList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		messageList.setCacheColorHint(0);
		refreshList.setPullRefreshEnabled(true);
		// Pull-up and scroll loading are turned off, leaving pull-down as the only refresh
		// gesture.
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(false);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		moreButton.setImageDrawable(getResources().getDrawable(R.drawable.member_info_button));
		titleText.setText(getIntent().getStringExtra("name"));
		chatAdapter = new ChatAdapter(this);
		messageList.setAdapter(chatAdapter);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.iv_title_bar_2:
			startActivity(new Intent(this,CaiYouInfoActivity.class));
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ends the refresh right away so the pull-down header does not stay on screen.
		refreshView.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true only for action id 4, which consumes that action; every other action is
		// handed back to the system.
		return actionId == 4;
	}
	
	@Override
	protected void onDestroy() {
		// The adapter is detached and the child views dropped before the activity goes away, so
		// the list keeps no rows built against this activity.
		messageList.setAdapter(null);
		messageList.removeAllViewsInLayout();
		super.onDestroy();
	}
}
