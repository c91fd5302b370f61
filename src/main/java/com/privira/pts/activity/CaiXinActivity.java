package com.privira.pts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CaiXinActivity extends BaseFragmentActivity {

	private ImageView backIcon;
	private TextView titleText;
	private PreferenceStore userPrefs;
	
	/**
	 * Up to four requests run at once; any further requests wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	
	
	/**
	 * Registered in setupViews and unregistered in onDestroy; unregisterReceiver throws
	 * IllegalArgumentException if setupViews never ran.
	 */
	private RefreshReceiver refreshReceiver;
	
	/**
	 * Created when the activity is constructed, which happens on the main thread, so the messages
	 * it handles are processed there.
	 */
	private Handler handler  = new CaiXinHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caixin);
		setupViews();
	}

	public void setupViews() {
		userPrefs = new PreferenceStore(this);
		
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_action_refresh_grouplist");
		registerReceiver(refreshReceiver, filter);
		
		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		
		backIcon.setOnClickListener(this);
		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		
		titleText.setText(getResources().getString(R.string.caixin_title));
		
		ConversationListFragment listFragment = ConversationListFragment.getInstance();
        // Each query key is a conversation type's getName() value, and all six listed types get
        // "false", the SYSTEM type included.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
        		.buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置订阅号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        
        
        listFragment.setUri(uri);
        
        FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.frame_content, listFragment, "conversationlist");
		// commitAllowingStateLoss does not throw if the activity state has already been saved; the
		// back-stack entry is never popped by the back key, because onBackPressed finishes the
		// activity.
		ft.addToBackStack(null).commitAllowingStateLoss();
		
	}


	@Override
	public void onBackPressed() {
		// Finishing directly means a single back press leaves the screen instead of first removing
		// the list fragment.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.iv_title_bar_2:
			startActivity(new Intent(this, CaiXinSearchActivity.class));
			break;
		}
	}

	/**
	 * 请求采友圈列表
	 */
	private void loadGroupList(){
		
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		// The stored user id and token are sent as form parameters.
		requestParams.add(new BasicNameValuePair("uid", userPrefs.getString("user_id")));
		requestParams.add(new BasicNameValuePair("token", userPrefs.getString("token")));
		// The first argument, 1, is the tag that onGetData switches on; this activity is passed as
		// the callback.
		executor.execute(new RequestTask(1, 0, false, 
				"http://app.example/api/?action=friend&control=group", requestParams, this));
		
	}


	@Override
	public void onGetData(int tag, String result) {
		
		// A null or empty result is ignored, and any tag other than 1 is dropped.
		if (!TextUtils.isEmpty(result)) {
		
			switch (tag) {
			case 1:
				
				CaiYouGroupListBean cygroupList = ResponseParser.parseGroupList(result);
				// Only a result that passes the base class's checkResult is posted; sending it
				// through the handler moves its handling onto the main thread.
				if(checkResult(cygroupList)){
					Message msg = new Message();
					msg.what = 1;
					msg.obj = cygroupList;
					handler.sendMessage(msg);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before the executor is set to null, so no later broadcast
		// can call loadGroupList on a null executor.
		unregisterReceiver(refreshReceiver);
		// shutdownNow interrupts running tasks and discards queued ones.
		executor.shutdownNow();
		executor = null;
		handler.removeCallbacksAndMessages(null);
		// messageHandler comes from the base class; a null token removes every pending callback
		// and message.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * 刷新采友圈列表时接受的广播
	 */
	class RefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if("broadcast_action_refresh_grouplist".equals(intent.getAction())){
				loadGroupList();
			}
			
		}
		
	}
}
