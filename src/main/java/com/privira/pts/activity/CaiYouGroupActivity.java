/*
 * Shows the user's chat groups in a pull-to-refresh list and opens a group chat on request. On
 * start it uses the group list cached in RongCloudManager if there is one; otherwise it triggers a
 * refresh. A pull-down refresh, an OK result for request code 996, and the
 * "broadcast_action_refresh_grouplist" broadcast all go through loadGroups, which queues a request
 * on the executor. onGetData parses the reply, passes it to the handler as message 1, then always
 * sends message 3. onDestroy tears down the receiver, executor and handlers.
 */
package com.privira.pts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.adapter.GroupListAdapter2;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.data.value.ConstantValue;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CaiYouGroupActivity extends BaseActivity implements com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener<ListView>{

	private ImageView backButton;
	private ImageView addButton;
	private TextView titleView;
	private PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * Shared by every loadGroups call. onDestroy shuts it down and sets it to null, so no request
	 * can be queued after that.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Receives message 1 carrying the parsed CaiYouGroupListBean, and message 3 after every reply
	 * to onGetData.
	 */
	private Handler handler = new CaiYouGroupHandler(CaiYouGroupActivity.this);
	private PreferenceStore prefs;
	CaiYouGroupListBean groupListBean;
	GroupListAdapter2 adapter;
	private GroupListReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_group);
		initView();
	}

	@Override
	public void initView() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		prefs = new PreferenceStore(this);
		receiver = new GroupListReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_action_refresh_grouplist");
		// Must be balanced by the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, filter);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		addButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshview);
		listView = refreshListView.getRefreshableView();
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshListView.setOnRefreshListener(this);
		// Only pull-down refresh is enabled, which is why onPullUpToRefresh can stay empty.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setDivider(new ColorDrawable(Color.WHITE));
		listView.setDividerHeight(2);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Converts 15 scaled pixels to pixels for the side padding. For example, with
		// scaledDensity 2.0 this gives 15 × 2.0 = 30 px; the (int) cast truncates any fraction.
		listView.setPadding((int)(15 * dm.scaledDensity), 0, (int)(15 * dm.scaledDensity), 0);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		addButton.setImageDrawable(getResources().getDrawable(R.drawable.group_add_button));
		titleView.setText(getResources().getString(R.string.caiyou_group_title));
		// Cached groups are shown at once without a request. Only when there are none does the
		// list start a pull-down refresh, which reaches onPullDownToRefresh and so loadGroups.
		if(RongCloudManager.getInstance() != null && RongCloudManager.getInstance().getGroups() != null){
			adapter = new GroupListAdapter2(CaiYouGroupActivity.this,RongCloudManager.getInstance().getGroups());
			listView.setAdapter(adapter);
		} else{
			refreshListView.doPullRefreshing(true, 300L);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.iv_title_bar_2:
			Intent intent = new Intent(this, CaiYouGroupCreateActivity.class);
			intent.putExtra("type", 1);
			// The create screen opens in mode 1, the mode that shows its naming dialog. Its result
			// comes back to onActivityResult.
			startActivityForResult(intent, ConstantValue.REQUEST_CODE_CREATE_QUNZU);
			break;
		}
	}
	
	/**
	 * Opens the group chat directly when RongIM already has a client. Otherwise it connects first
	 * through connectAndOpenChat, passing the same name and id.
	 */
	public void openChat(String groupName, String groupId){
		if(RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null){
			connectAndOpenChat(groupName, groupId);
		} else{
			RongIM.getInstance().startGroupChat(CaiYouGroupActivity.this, groupId, groupName);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadGroups();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
	/**
	 * Stamps the refresh label with the current time in "MM-dd HH:mm" form. It ends both refresh
	 * directions, so the indicator stops whichever one is active.
	 */
	final void onRefreshDone() {
		refreshListView.setLastUpdatedLabel(NetworkUtils
                .getSystemTime("MM-dd HH:mm"));
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}
	
	private void loadGroups(){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
		param.add(new BasicNameValuePair("token", prefs.getString("token")));
		// Request code 1 is the value onGetData switches on to parse a group list.
		executor.execute(new RequestTask(1, 0, false, "http://server.example/api/?action=friend&control=group", param, this));
	}

	@Override
	public void onGetData(int requestCode, String result) {
		// An empty result only shows a toast; no list data is sent to the handler.
		if(TextUtils.isEmpty(result))
			toast("获取数据失败!");
		else{
			switch(requestCode){
			case 1:
				CaiYouGroupListBean bean = ResponseParser.parseGroupList(result);
				// Only a bean that passes checkResult reaches the handler, so a failed check
				// leaves the current list as it is.
				if(checkResult(bean)) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
				break;
			}
		}
		// Sent on every path, including empty replies and failed checks, so the handler receives
		// message 3 once per reply whatever the outcome.
		handler.sendEmptyMessage(3);
	}
	
	private void connectAndOpenChat(String name, String id){
		// Without a stored chat token the user is sent to LoginActivity and no chat opens.
		// Otherwise pgHandler gets message 999, and RongIM.connect is called with a callback
		// holding the group id and name.
		if(TextUtils.isEmpty(prefs.getString("chat_token"))){
			Intent intent3 = new Intent(this, LoginActivity.class);
			startActivity(intent3);
		} else{
			pgHandler.sendEmptyMessage(999);
			RongIM.connect(prefs.getString("chat_token"), new CaiYouGroupConnectCallback(this, id, name));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for an OK result with request code 996; all other results are ignored.
		if(resultCode == RESULT_OK)
			if(996 == requestCode){
				loadGroups();
			}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before the executor is shut down and cleared. This way a
		// late refresh broadcast cannot reach loadGroups with a null executor.
		unregisterReceiver(receiver);
		listView.setAdapter(null);
		executor.shutdownNow();
		executor = null;
		// Clearing both handlers drops queued messages so none run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Inner class, so onReceive can call this activity's loadGroups. It reloads only for the
	 * grouplist refresh action it was registered with.
	 */
	class GroupListReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if("broadcast_action_refresh_grouplist".equals(intent.getAction())){
				loadGroups();
			}
		}
		
	}

}
