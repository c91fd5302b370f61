/*
 * Shows another user's profile card, chosen by the "id" intent extra, and offers four actions:
 * open their home page, open their praise list, start a private chat or send a friend request.
 * initView wires the views, sizes the avatar from the screen width and, when an id is present,
 * queues the detail request on a four-thread pool. onGetData parses each raw response and forwards
 * successes to handler as messages. The profile, praise and chat clicks only show a toast while
 * detailBean is null.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouInfoDetailBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.ValidateDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CaiYouInfoActivity extends BaseActivity {

	ImageView avatarView;
	ImageView badgeView;

	TextView nameView;
	TextView introView;
	TextView addFriendView;

	LinearLayout addFriendLayout;

	// 相关工具
	private PreferenceStore prefs;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	// 其他
	private ImageView backButton;
	private LinearLayout profileLayout;
	private LinearLayout praiseLayout;
	private LinearLayout chatLayout;
	private DisplayMetrics displayMetrics;
	ValidateDialog addDialog;
	// NetWork
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	// 缓存数据
	CaiYouInfoDetailBean detailBean;
	/**
	 * Filled from the "id" extra in initView and null if that extra is missing; TextUtils.isEmpty
	 * treats null and "" alike, which is why the load and add-friend paths test it that way.
	 */
	private String lookId = ""; // 查看对象id
	/**
	 * Receives the messages built in onGetData: what 1 after an accepted friend request, and what
	 * 2 carrying the parsed CaiYouInfoDetailBean in obj.
	 */
	private Handler handler = new CaiYouInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_info);
		initView();
	}

	@Override
	public void initView() {
		prefs = new PreferenceStore(this);
		displayMetrics = getResources().getDisplayMetrics();
		addDialog = new ValidateDialog(this, R.style.CaiYouAddDialogStype);
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptionsFactory.getAvatarOptions();
		// INIT
		lookId = getIntent().getStringExtra("id");
		// Prefills the dialog's input with the stored "uname" value.
		addDialog.setInput(prefs.getString("uname"));
		// 找到控件
		avatarView = (ImageView) findViewById(R.id.iv_1);
		backButton = (ImageView) findViewById(R.id.iv_back);
		badgeView = (ImageView) findViewById(R.id.iv_2);

		nameView = (TextView) findViewById(R.id.tv_1);
		introView = (TextView) findViewById(R.id.tv_2);
		addFriendView = (TextView) findViewById(R.id.tv_add);

		profileLayout = (LinearLayout) findViewById(R.id.linear_1);
		praiseLayout = (LinearLayout) findViewById(R.id.linear_3);
		chatLayout = (LinearLayout) findViewById(R.id.linear_5);
		addFriendLayout = (LinearLayout) findViewById(R.id.linear_6);
		// 设置事件
		profileLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		addFriendLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 设置初始属性
		avatarView.getLayoutParams().height = 370 * displayMetrics.widthPixels / 640;
		// The avatar height above keeps a 370:640 ratio to screen width, so 1080 px gives 370 *
		// 1080 / 640 = 624 with integer division. The badge is a square at 40% of that: 0.4 * 624
		// = 249.6, cast down to 249.
		badgeView.getLayoutParams().height = (int) (0.4 * (370 * displayMetrics.widthPixels / 640));
		badgeView.getLayoutParams().width = (int) (0.4 * (370 * displayMetrics.widthPixels / 640));
		introView.setText(String.format(getResources().getString(R.string.caiyou_info_1), ""));
		// 获取数据
		if (!TextUtils.isEmpty(lookId)) {
			// Without an id no detail request is sent at all.
			loadFriendInfo();
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.linear_1:
			// 查看资料
			if (detailBean != null) {
				// The profile screen gets type 2, the viewed id and the icon, so it needs the
				// detail response; the icon comes from detailBean.
				intent = new Intent(this, MyHomePageActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("lookid", lookId);
				intent.putExtra("header", detailBean.getIcon());
				startActivity(intent);
			} else {
				toast("查看对象不能为空!");
			}
			break;
		case R.id.linear_3:
			// 点赞列表
			if (detailBean != null) {
				intent = new Intent(this, ClickPraiseActivity.class);
				intent.putExtra("type", 2);
				// Unlike the profile case, this passes the uid from the loaded detail rather than
				// lookId.
				intent.putExtra("lookid", detailBean.getUid());
				startActivity(intent);
			} else {
				toast("查看对象不能为空!");
			}
			break;
		case R.id.linear_5:
			// 点击聊天
			if (detailBean == null) {
				toast("好友不能为空!");
				return;
			}
			// Chatting with oneself is refused by comparing the stored user_id with the loaded
			// uid.
			if (prefs.getString("user_id").equals(detailBean.getUid())) {
				toast("不能与自己聊天!");
				return;
			}
			// If the RongIM instance or its client is null, the click does nothing and shows no
			// toast.
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
				// The chat target is the uid with "ry" prefixed unless it already contains "ry"
				// anywhere: "25" becomes "ry25", while "ry25" is kept as is.
				RongIM.getInstance().startPrivateChat(this, detailBean.getUid().contains("ry") ? detailBean.getUid() : "ry" + detailBean.getUid(),
						detailBean.getNickname());
			}
			break;
		case R.id.linear_6:
			// 添加菜友
			if (TextUtils.isEmpty(lookId)) {
				toast("好友不能为空!");
				return;
			}
			// Adding a friend checks only lookId and the stored user_id, so the dialog can open
			// before the detail response arrives.
			if (prefs.getString("user_id").equals(lookId)) {
				toast("不能自己添加自己为菜友!");
				return;
			}
			if (!addDialog.isShowing()) {
				addDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The given text goes out as "content", and the response comes back through onGetData under
	 * what 1.
	 */
	public void sendFriendRequest(String content) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", prefs.getString("token")));
		params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
		params.add(new BasicNameValuePair("lookid", lookId));
		params.add(new BasicNameValuePair("content", content));
		executor.execute(new RequestTask(1, 0, true, "http://service.example/api/?action=friend&control=add", params, this));
	}

	public void loadFriendInfo() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", prefs.getString("token")));
		params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
		params.add(new BasicNameValuePair("lookid", lookId));
		executor.execute(new RequestTask(2, 0, true, "http://service.example/api/?action=friend&control=lookinfo", params, this));
	}

	@Override
	public void onGetData(int what, String result) {
		// An empty response for either request only shows a toast, and no message reaches the
		// handler.
		if (TextUtils.isEmpty(result)) {
			toast("获取数据失败!");
			return;
		}
		ResultBean resultBean;
		CaiYouInfoDetailBean infoBean;
		Message toMessage;
		switch (what) {
		case 1:
			resultBean = ResponseParser.parseResult(result);
			// If the parsed result fails checkResult, the switch breaks and nothing is shown or
			// sent.
			if (checkResult(resultBean)) {
				toast(resultBean.getMessage());
				handler.sendEmptyMessage(what);
				return;
			}
			break;
		case 2:
			infoBean = ResponseParser.parseInfoDetail(result);
			if (checkResult(infoBean)) {
				// The parsed bean travels in obj so the handler receives it on the thread that
				// built the activity.
				toMessage = new Message();
				toMessage.what = 2;
				toMessage.obj = infoBean;
				handler.sendMessage(toMessage);
				return;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running requests. With executor nulled, sendFriendRequest and
		// loadFriendInfo may only run before destroy.
		executor.shutdownNow();
		executor = null;
		avatarView.setImageBitmap(null);
		badgeView.setImageBitmap(null);
		// Drops every queued message so none reaches the handler after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
