/*
 * Opens a chat screen from an intent and places the matching chat library fragment in
 * frame_content. initViews registers a receiver for group-name updates, wires the title bar and
 * then routes the intent. A rong URI with push=true is forwarded by handlePushIntent. Other rong
 * URIs carrying a push parameter go to loadFragment, as do any intents that arrive while the chat
 * client exists. Otherwise connectRong connects using the stored chat token. loadFragment records
 * the target ids and conversation type, which onClick uses to open group settings or a contact's
 * profile, and the title comes from the URI's title parameter or later broadcasts.
 */
package com.privira.pts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.tools.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.Locale;

/**
 * 采聊界面Activity
 */
public class RongChatActivity extends BaseFragmentActivity {

	private ImageView backIcon;
	private ImageView settingIcon;
	private TextView titleText;

	private PreferenceStore userPrefs;
	
	/**
	 * Set only in loadFragment from URI query parameters, and null until then.
	 */
	private String targetId;
	private String targetIds;
	private String discussionId;
	/**
	 * Taken from the URI's last path segment; only GROUP and PRIVATE enable the settings icon.
	 */
	private ConversationType conversationType;
	
	private GroupNameReceiver nameReceiver;
	
	/**
	 * Plain main-thread handler, used to post a refresh task when connect throws.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rong_chat);
		initViews();
	}

	public void initViews() {
		userPrefs = new PreferenceStore(this);
		
		nameReceiver = new GroupNameReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_action_updata_groupname");
		// Registered before the early return for a null intent, so onDestroy's unregister always
		// has a matching registration.
		registerReceiver(nameReceiver, filter);
		
		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		settingIcon = (ImageView) findViewById(R.id.iv_title_bar_2);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);

		backIcon.setOnClickListener(this);
		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));

		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// A push query parameter marks a chat-library link; its value then decides between
		// forwarding the push and showing the fragment.
		if (intent.getData() != null && intent.getData().getScheme().equals("rong")
				&& intent.getData().getQueryParameter("push") != null) {

			// 通过intent.getData().getQueryParameter("push") 为true，判断是否是push消息
			if (intent.getData().getQueryParameter("push").equals("true")) {
				handlePushIntent(intent);
			} else {
				loadFragment(intent);
			}

		} else {
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
				loadFragment(intent);
			} else {
				String userToken = userPrefs.getString("chat_token");
				connectRong(userToken);
			}
		}
		// Runs on every path past the null check, including after handlePushIntent has called
		// finish.
		updateTitle(intent);

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.iv_title_bar_2:
			
			// loadFragment attaches this listener only for GROUP or PRIVATE conversations.
			if(ConversationType.GROUP.equals(conversationType)){
				Intent intent = new Intent(RongChatActivity.this,GroupChatSettingActivity.class);
				intent.putExtra("targetid", targetId);
				startActivity(intent);
			}else if(ConversationType.PRIVATE.equals(conversationType)){
				
				if(!TextUtils.isEmpty(targetId)){
					Intent intent = new Intent(RongChatActivity.this, CaiYouInfoActivity.class);
					
					// replace removes every "ry" in the id, not only a prefix; for example,
					// "ry123" becomes "123".
					intent.putExtra("id", targetId.contains("ry")?targetId.replace("ry", ""):targetId);
					startActivity(intent);
				}
			}

			break;
		}
	}
	
	

	void loadFragment(Intent intent) {
		if (intent != null) {
			Fragment fragement = null;
			String tag = null;
			// An explicit fragment class in the extras takes priority over the URI; on that path
			// no tag, target ids or conversation type are set, and the settings icon gets no
			// listener.
			if (intent.getExtras() != null && intent.getExtras().containsKey("extra_fragment_content")) {
				fragement = Fragment.instantiate(this, intent.getExtras().getString("extra_fragment_content"));
			} else if (intent.getData() != null) {
				// The first path segment "conversation" selects a single chat; otherwise the last
				// segment selects a list type, and a path matching none of these leaves fragement
				// null, so nothing is added.
				if (intent.getData().getPathSegments().get(0).equals("conversation")) {
					tag = "conversation";
					fragement = Fragment.instantiate(this, ConversationFragment.class.getCanonicalName());
				} else if (intent.getData().getLastPathSegment().equals("conversationlist")) {
					tag = "conversationlist";
					fragement = Fragment.instantiate(this, ConversationListFragment.class.getCanonicalName());
				} else if (intent.getData().getLastPathSegment().equals("subconversationlist")) {
					tag = "subconversationlist";
					fragement = Fragment.instantiate(this, SubConversationListFragment.class.getCanonicalName());
				}

				targetId = intent.getData().getQueryParameter("targetId");
				targetIds = intent.getData().getQueryParameter("targetIds");
				discussionId = intent.getData().getQueryParameter("discussionId");

				if (targetId != null) {
					// Locale.US keeps the uppercasing independent of the device language, which
					// matters because Turkish rules would turn "private" into "PRİVATE"; a segment
					// that names no ConversationType makes valueOf throw IllegalArgumentException.
					conversationType = ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
					
					// Ids starting with "bs" hide the settings icon.
					if (targetId.startsWith("bs")) {
						settingIcon.setVisibility(View.INVISIBLE);
					}
				} else if (targetIds != null) {
					conversationType = ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
					
					if (targetIds.startsWith("bs")) {
						settingIcon.setVisibility(View.INVISIBLE);
					}
				}
				
				Log.e(RongChatActivity.class.getSimpleName(), "---data----" +  getIntent().toString() + "----" + getIntent().getData().toString());
				
				// Other conversation types keep whatever icon the layout gives and get no click
				// listener.
				if(ConversationType.GROUP.equals(conversationType)||
						ConversationType.PRIVATE.equals(conversationType)){
					settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_group_chat_setting));
					settingIcon.setOnClickListener(this);
				}
				
			}
			if (fragement != null) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.frame_content, fragement, tag);
				// The entry goes on the back stack, but onBackPressed finishes the activity
				// without popping it.
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		}
	}

	private void handlePushIntent(Intent intent) {

		String userToken = userPrefs.getString("chat_token");
		Intent intent2 = new Intent();
		if (!TextUtils.isEmpty(userToken)) {//已经获取到了融云token
			// The static tab index is set before MainActivity starts, so that activity can read
			// it.
			MainActivity.currentTab = 2;
			intent2.setClass(this, MainActivity.class);
			intent2.putExtra("PUSH_TOKEN", userToken);
			intent2.putExtra("PUSH_INTENT", intent.getData());
		} else {//没有获取到了融云token
			intent2.setClass(this, LoginActivity.class);
			intent2.putExtra("isfrommain", false);
			intent2.putExtra("PUSH_CONTEXT", "push");
		}
		startActivity(intent2);
		// Finishing keeps this forwarding screen out of the back stack.
		finish();
	}

	public void updateTitle(Intent intent) {
		if (intent.getData() != null) {
			String title = intent.getData().getQueryParameter("title");
			if (!TextUtils.isEmpty(title)) {
				titleText.setText(title);
			}
		}
	}

	private void connectRong(String userToken) {

		messageHandler.sendEmptyMessage(999);
		try {
			// 连接融云Token
			RongIM.connect(userToken, new RongChatConnectCallback(this));
		} catch (Exception e) {
			handler.post(new RongChatRefreshTask(this));
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(nameReceiver);
		super.onDestroy();
	}

	/**
	 * 更新群组名字时的监听广播
	 */
	class GroupNameReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if("broadcast_action_updata_groupname".equals(intent.getAction())){
				// A missing "name" extra gives null, which TextView shows as empty text.
				titleText.setText(intent.getStringExtra("name"));
			}
		}
		
	}
	
}
