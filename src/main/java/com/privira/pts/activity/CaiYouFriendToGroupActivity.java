/*
 * Lets the user move one friend into a friend group chosen from a list passed in by the caller, or
 * create a new group. initView reads the friend id, the current group id and the list of choices
 * from the launching Intent. Tapping a row sends a move request through the RongCloudManager API.
 * The add button opens a CreateGroupDialog, whose onGroupCreate callback sends a create request.
 * Replies to the move request arrive in onComplete or onFailure, which only react when the reply
 * belongs to the request stored in pendingRequest.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.adapter.FriendSelectAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.widget.CreateGroupDialog;
import com.privira.pts.widget.CreateGroupDialog.OnGroupCreateListener;

import java.util.ArrayList;

public class CaiYouFriendToGroupActivity extends BaseActivity implements OnItemClickListener, b_2, OnGroupCreateListener {

	private ImageView backButton;
	private ImageView addButton;
	private TextView titleView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private PreferenceStore prefs;
	FriendSelectAdapter adapter;
	private String friendId = "";
	private String groupId = "";
	private ArrayList<CaiYouFriendItemBean> friendList;
	CreateGroupDialog dialog;
	/**
	 * Handle of the last move request. The result callbacks compare against it to ignore replies
	 * to other requests, and each new row tap replaces it.
	 */
	private a_2<ResultBean> pendingRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_friend_togroup);
		initView();
	}
	
	@Override
	public void initView() {
		prefs = new PreferenceStore(this);
		// Any of the three extras may be absent. friendList then stays null, and friendId or
		// groupId become null rather than the empty strings set at declaration.
		friendList = getIntent().getParcelableArrayListExtra("data");
		friendId = getIntent().getStringExtra("id");
		groupId = getIntent().getStringExtra("groupid");
		// The third argument is 1 here and 2 in CaiYouGroupCreateActivity. The name the user
		// enters comes back through onGroupCreate.
		dialog = new CreateGroupDialog(this, R.style.CaiYouAddDialogStype, 1);
		dialog.setListener(this);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		addButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshview);
		listView = refreshListView.getRefreshableView();
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// Transparent 10 px dividers act as spacing between rows rather than visible lines.
		listView.setDividerHeight(10);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		addButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_caiyouquan_add));
		titleView.setText(getResources().getString(R.string.caiyou_friend_togroup_title));
		if(friendList != null)
			adapter = new FriendSelectAdapter(this, friendList);
		else
			adapter = new FriendSelectAdapter(this, null);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.iv_title_bar_2:
			if(!dialog.isShowing())
				dialog.show();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row's id is sent along with friendId and groupId from the Intent and the
		// user id and token from preferences.
		CaiYouFriendItemBean item = (CaiYouFriendItemBean)parent.getItemAtPosition(position);
		// Without a manager or API instance nothing is sent and pendingRequest keeps its previous
		// value, so the tap has no visible effect.
		if(RongCloudManager.getInstance() != null && RongCloudManager.getInstance().getApi() != null)
			pendingRequest = RongCloudManager.getInstance().getApi().
			moveFriendToGroup(prefs.getString("user_id"), prefs.getString("token"), 
					friendId, item.getId(), groupId, this);
	}

	@Override
	public void onGroupCreate(String name) {
		// The reply goes to a CreateGroupCallback built with this activity and the new name, so
		// onComplete never sees it.
		if(RongCloudManager.getInstance() != null)
			RongCloudManager.getInstance().getApi().addFriendGroup(prefs.getString("user_id"), prefs.getString("token"), name, new CreateGroupCallback(this, name));
	}

	@Override
	public void onComplete(a_2 request, Object result) {
		// Matching on pendingRequest stops replies to any other request routed to this listener
		// from toasting or closing the screen.
		if(pendingRequest != null && pendingRequest.equals(request)){
			ResultBean resultBean = (ResultBean)result;
			toast(resultBean.getMessage());
			// The server message is shown for every matching reply. Only a returns value of "1"
			// goes on to post FinishGroupRunnable on pgHandler.
			if("1".equals(resultBean.getReturns())){
				pgHandler.post(new FinishGroupRunnable(this));
			}
		}
	}

	/**
	 * Sends the friend-list refresh action through RongCloudManager rather than through this
	 * activity's context. Nothing is sent when there is no manager instance.
	 */
	public void sendRefreshBroadcast() {
		if(RongCloudManager.getInstance() != null){
			Intent intent = new Intent();
			intent.setAction("broadcast_action_refresh_friendlist");
			RongCloudManager.getInstance().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onFailure(a_2 request, BaseException ex) {
		// Failures of unrelated requests are ignored, the same way as in onComplete.
		if(pendingRequest != null && pendingRequest.equals(request)){
			toast("好友移入分组失败!");
		}
	}

}
