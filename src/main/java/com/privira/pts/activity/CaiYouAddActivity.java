/*
 * Offers ways to find new contacts: a nickname search, entry to the address-book and recommended
 * lists, and invitations shared to a social platform. A search submits a RequestTask to a
 * four-thread pool. The answer comes back in onGetData, which parses it and sends the handler
 * message 1 for a result that passes checkResult or 2 for a failure. The reload button repeats the
 * search, and onDestroy shuts the pool down and detaches the list adapter.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.privira.pts.adapter.SearchResultAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.CaiYouSearchResultBean;
import com.privira.pts.tools.ImageSaver;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 添加好友
 */
public class CaiYouAddActivity extends BaseActivity implements AdapterView.OnItemClickListener,TextView.OnEditorActionListener{
	private ImageView backButton;//回退按钮
	private TextView titleText;//顶部标题栏
	private EditText searchInput;//搜索输入框
	private LinearLayout contactsLayout;//通讯录添加
	private LinearLayout wechatLayout;//微信添加
	private LinearLayout qqLayout;//QQ添加
	private LinearLayout recommendLayout;//推荐好友添加
	ListView resultList;//搜索结果列表
	LinearLayout failLayout;
	private ScrollView buttonScroll;//通讯录，微信，QQ添加
	private Button reloadButton;//失败后重试	
	/**
	 * Holds the last parsed search response; onGetData assigns it before sending message 1.
	 */
	CaiYouSearchResultBean searchResult;//搜索结果实体类
	private PreferenceStore progressHelper;//偏好存储帮助类
	SearchResultAdapter friendAdapter;
	/**
	 * Shared by all searches. Up to four requests run at once, and further ones wait in the pool's
	 * queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);//线程池：4个
	/**
	 * Receives the outcome codes from onGetData: 1 after a result passes checkResult, and 2 after
	 * an empty response or a failed check.
	 */
	private Handler handler = new CaiYouAddHandler(this);//聊友添加handler

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_add);
		initView();
	}

	@Override
	public void initView() {
		progressHelper = new PreferenceStore(this);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		searchInput = (EditText) findViewById(R.id.edit_1);
		contactsLayout = (LinearLayout) findViewById(R.id.linear_1);
		wechatLayout = (LinearLayout) findViewById(R.id.linear_2);
		qqLayout = (LinearLayout) findViewById(R.id.linear_3);
		recommendLayout = (LinearLayout) findViewById(R.id.linear_4);
		resultList = (ListView) findViewById(R.id.listview);
		buttonScroll = (ScrollView) findViewById(R.id.sv_btns);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);		
		reloadButton = (Button) findViewById(R.id.btn_reload);
		backButton.setOnClickListener(this);
		contactsLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);
		reloadButton.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		// Pauses image loading while the list is flung but keeps loading during a normal scroll.
		resultList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText(getResources().getString(R.string.caiyou_add_title));
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.linear_1:
			startActivity(new Intent(this,TongXunLuActivity.class));//通讯录添加联系人
			break;
		case R.id.linear_2:
			shareInvite(Wechat.NAME);
			break;
		case R.id.linear_3:
			shareInvite(QQ.NAME);
			break;
		case R.id.linear_4:
			startActivity(new Intent(this,CaiYouRecommendActivity.class));//推荐好友
			break;
		case R.id.btn_reload:
			// Repeats the search with whatever is in the box; unlike the keyboard path, blank text
			// is not blocked here.
			searchFriends(searchInput.getText().toString());//点击重新搜索
			break;
		}
	}
	/*
	 * 聊友项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Each row holds a CaiYouInfoItemBean, and its user id is passed to CaiYouInfoActivity as
		// the "id" extra.
		CaiYouInfoItemBean bean = (CaiYouInfoItemBean) arg0.getItemAtPosition(arg2);
		Intent intent = new Intent(this,CaiYouInfoActivity.class);
		intent.putExtra("id", bean.getUserid());
		startActivity(intent);
	}
	/*
	 * 搜索好友结果
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handle = false;
		// Action id 3 is the one marked as search. Blank input gets a prompt instead of a request,
		// and the action is consumed in both cases.
		if (actionId == 3) {// 搜索
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				searchFriends(searchInput.getText().toString());//执行搜索
			} else {
				toast("请输入搜索内容!");
			}
			handle = true;
		}
		return handle;
	}
	
	/**
	 * 搜索好友
	 * 
	 * @param friend
	 *            搜索的好友昵称
	 */
	public void searchFriends(String friend) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The nickname is sent untrimmed as the only form parameter.
		param.add(new BasicNameValuePair("nickname", friend));
		// 搜索
		executor.execute(new RequestTask(1, 0,
				true, "http://api.example/api/?action=friend&control=search", param, this));
	}

	/**
	 * 邀请好友
	 * @param type 两种 ：微信，QQ
	 */
	public void shareInvite(String type) {
		// The share image is expected at img_logo.jpg inside a folder on external storage named by
		// the cache_name string.
		String imgPath = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.cache_name) + "/img_logo.jpg";
		File file = new File(imgPath) ;
		// If the file is missing, the launcher icon is written out first under the name
		// img_logo.jpg. An IOException is only printed, and sharing goes on with the same path.
		if(!file.exists()){
			try {
				ImageSaver.saveBitmap(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), "img_logo.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize(); // 关闭sso授权
		oks.setTitle("邀请");
		oks.setText("真诚邀请您加入示例商城");
		oks.setTitleUrl(getResources().getString(R.string.down_url)); // 网址
		oks.setUrl(getResources().getString(R.string.down_url));
		oks.setSilent(true);// 直接分享
		oks.setImagePath(imgPath);
		// The platform name passed in picks the target, so the WeChat and QQ rows each share to
		// their own service.
		oks.setPlatform(type); // 选择平台
		oks.show(this);
	}
	/*
	 * 数据请求监听事件
	 */
	@Override
	public void onGetData(int requestNum, String flag) {
		// An empty or null response counts as a failure for every request number: a toast plus
		// message 2.
		if (TextUtils.isEmpty(flag)) {
			toast("获取数据失败!");
			handler.sendEmptyMessage(2);// 获取失败
		} else {
			switch (requestNum) {
			case 1:// 搜索好友
				// checkResult on the parsed bean decides between message 1 and message 2.
				searchResult = ResponseParser.parseSearchResult(flag);
				if(checkResult(searchResult)){//结果正确
					handler.sendEmptyMessage(1);
				}else{//结果错误
					handler.sendEmptyMessage(2);
				}				
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// shutdownNow attempts to interrupt running searches and discards queued ones before the
		// list is detached.
		executor.shutdownNow();
		executor = null;
		resultList.setAdapter(null);
		resultList.removeAllViewsInLayout();
		super.onDestroy();
	}
}
