/*
 * Provides a search screen whose results list uses a SearchAdapter inside a pull-to-refresh
 * wrapper. Pressing the keyboard's search action with empty text shows a prompt, and the action is
 * consumed either way. Pull-down and pull-up refresh both end immediately, and the back arrow
 * closes the screen.
 */
package com.privira.pts.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.adapter.SearchAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.ToastUtil;

/*
 * 聊聊搜索页
 */
public class CaiXinSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener<ListView>{
	
	private ImageView backButton;
	private TextView titleText;
	private EditText searchInput;
	private PullToRefreshListView refreshList;
	private ListView resultList;
	private SearchAdapter resultAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caixin_search);
		initView();
	}
	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		searchInput = (EditText) findViewById(R.id.edit_1);
		refreshList = (PullToRefreshListView) findViewById(R.id.refreshview);
		// Divider, selector, cache hint and over-scroll settings are applied to the inner
		// ListView, not to the wrapper.
		resultList = refreshList.getRefreshableView();
		backButton.setOnClickListener(this);//返回
		searchInput.setOnEditorActionListener(this);//搜索框
		resultList.setOnItemClickListener(this);//设置触发事件
		refreshList.setOnRefreshListener(this);
		resultList.setDivider(null);
		resultList.setSelector(new ColorDrawable(0));
		resultList.setCacheColorHint(0);
		resultList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText(getResources().getString(R.string.caixin_search_title));	
		// The adapter is built once here and stays attached to the list for the life of the
		// screen.
		resultAdapter = new SearchAdapter(this);
		resultList.setAdapter(resultAdapter);
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	/*
	 * 搜索框监听事件
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handle = false;
		// Action id 3 is the one marked as search, and any other id returns false so the system
		// handles it. Example: pressing search with blank input shows the enter-text prompt and
		// returns true.
		if(actionId == 3){//搜索
			if(TextUtils.isEmpty(searchInput.getText().toString())){
				ToastUtil.show("请输入搜索内容!", this);
			}
			handle = true;
		}
		return handle;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both refresh callbacks complete at once so neither the header nor the footer stays
		// visible.
		refreshView.onPullDownRefreshComplete();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}

}
