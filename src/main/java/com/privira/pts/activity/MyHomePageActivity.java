/*
 * Shows a paged list of feed posts, either for the signed-in user or, when the intent type is 2,
 * for another user given by "lookid", under a header with that user's portrait. onCreate reads the
 * intent, builds the views and starts a pull refresh, so the first page loads through
 * onPullDownToRefresh, refreshData and requestData. requestData sends a RequestTask to the
 * executor with request code 1 for the first page or 2 for later pages. onGetData parses each
 * response, posts the result to uiHandler and then always posts message 4. handleMessage then
 * fills or extends the adapter and updates the paging state held in pageIndex, totalPages and
 * timeCursor.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.privira.pts.adapter.HomepageAdapter;
import com.privira.pts.data.newest.CaiYouQuanItem;
import com.privira.pts.data.newest.CaiYouQuanListBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用于展示个人用户与用户的主页
 */
public class MyHomePageActivity extends XiaoCaiBaseActivity implements
		Handler.Callback, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private HomepageAdapter adapter;
	/**
	 * Up to four list requests can run at once; onDestroy shuts the pool down and sets the field
	 * to null.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	// 当前页码
	private int pageIndex = 1;
	// 总页数
	private int totalPages = 0;
	/**
	 * Stays -1 only until onCreate reads the intent: 1 (the default) shows the user's own page,
	 * and 2 shows another user's page chosen by lookId.
	 */
	private int type = -1;
	/**
	 * Time value taken from the last first-page response and sent back as "time" with every
	 * request; refreshData resets it to "0".
	 */
	private String timeCursor = "0";
	// 点击进入别人时的用户ID
	private String lookId = "";
	// 服务器返回的头像的名字
	private String portrait = "";
	// 网络请求失败
	private LinearLayout failLayout ; 
	// 重新连接
	private Button reloadButton ;
	// 相机图标
	private ImageView cameraIcon;
	// 发送消息图标
	private ImageView sendMessageIcon;
	// 头像
	private ImageView headImage;
	// 照片uri
	private Uri photoUri;
	/**
	 * Created in onCreate with this activity as its callback, so handleMessage runs on the main
	 * thread. Codes: 1 replaces the list, 2 appends to it, 4 ends a request, 5 shows the failure
	 * layout.
	 */
	private Handler uiHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_home_page);
		uiHandler = new Handler(this);
		// Restores the camera target saved in onSaveInstanceState, so onActivityResult can still
		// find the photo if the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photo_uri");
		}
			
		// Only type 2 reads the viewed user's id and portrait from the intent; otherwise initViews
		// takes the portrait from preferences.
		type = getIntent().getIntExtra("type", 1);
		if(2 == type){
			lookId = getIntent().getStringExtra("lookid");
			portrait = getIntent().getStringExtra("header");
		}
		initViews();
		// Fetches the first page through the same refresh path as a manual pull, so
		// onPullDownToRefresh calls refreshData.
		refreshListView.doPullRefreshing(true, 300);
	}

	@Override
	public void initViews() {
		cameraIcon = (ImageView) findViewById(R.id.paizao);
		cameraIcon.setOnClickListener(this);
		sendMessageIcon = (ImageView) findViewById(R.id.send_message);
		sendMessageIcon.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.head);
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshview);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Pull-up loading is off and scroll loading is on, so later pages load as the list scrolls
		// to its end, through onPullUpToRefresh and loadMore.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(true);
		// 去除侦听器被触发时的背景色
		listView.setSelector(new ColorDrawable(0));
		// 去除分隔线
		listView.setDivider(null);
		// 去除滑动时背景色
		listView.setCacheColorHint(0);
		// 去除滚动到头时出现的阴影
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Image loading pauses only during flings. The refresh list is passed in as the wrapped
		// scroll listener, so it still gets scroll events for scroll loading.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, refreshListView));
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		// 说明是点击别人的头像跳转过来的，隐藏相机和信息图标
		if(2 == type){
			cameraIcon.setVisibility(View.INVISIBLE);
			sendMessageIcon.setVisibility(View.INVISIBLE);
		}
		else{
			// 如果不是点击别人的头像跳转而来的，显示自己的头像
			portrait = PrefsUtil.getString("portrait");
		}
		// An empty portrait, with none from the intent or preferences, falls back to the default
		// head image; otherwise the stored name is appended to the service host to form the image
		// URL.
		if(TextUtils.isEmpty(portrait)){
			headImage.setImageResource(R.drawable.default_user_head);
		}else {
			ImageLoader.getInstance().displayImage("http://service-host.example/" + portrait,headImage);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		// The photo goes to temp.jpg on external storage when it is mounted, otherwise under the
		// system root directory. The URI is kept in photoUri because onActivityResult reads the
		// path from there, not from the result intent.
		case R.id.paizao:
			it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			if (isSdCardMounted()) {
				photoUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "temp.jpg"));
				it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			} else {
				photoUri = Uri.fromFile(new File(Environment.getRootDirectory(), "temp.jpg"));
				it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			}
			// Request code 1 is the only code onActivityResult acts on.
			startActivityForResult(it, 1);
			break;
		case R.id.send_message:
			it.setClass(this, CaiYouQuanAddActivity.class);
			startActivity(it);
			break;
		// Reload starts again from page 1 with a fresh time cursor.
		case R.id.btn_reload:
			refreshData();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so the capture target survives recreation of the
		// activity.
		outState.putParcelable("photo_uri", photoUri);
	}

	/**
	 * @return
	 * 判断sd卡是否插入
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any result except a cancel for request code 1 opens the post editor with the captured
		// file's path as "path".
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				Intent intent = new Intent();
				intent.putExtra("path", photoUri.getPath());
				intent.setClass(this, CaiYouQuanAddActivity.class);
				startActivity(intent);	
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		// Detaches the adapter and stops running requests. Both handlers' queues are then cleared,
		// so no queued message reaches handleMessage after destruction.
		listView.setAdapter(null);
		listView.removeAllViewsInLayout();
		executor.shutdownNow();
		executor = null;
		uiHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive while the activity is finishing are ignored.
		if (isFinishing()){
			return false;
		}
		switch (msg.what) {
		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			CaiYouQuanListBean result = (CaiYouQuanListBean) msg.obj;
			// Ceiling of totalCount divided by 15, the page size sent as "num". For example, 31
			// items gives 31/15 = 2 with remainder 1, so 3 pages; 30 items gives exactly 2 pages.
			totalPages = (result.getTotalCount() % 15 == 0 ? result
					.getTotalCount() / 15 : result.getTotalCount() / 15 + 1);
			// Only a first-page result updates the cursor, and later page requests send it back
			// unchanged.
			timeCursor = result.getTime();
			// The adapter is created once, on the first successful first page; later refreshes
			// replace its items.
			if (adapter == null) {
				adapter = new HomepageAdapter(this, result.getItems(),type);
				listView.setAdapter(adapter);
			} else {
				adapter.setFeedItems(result.getItems());
			}
			break;
		case 2:
			result = (CaiYouQuanListBean) msg.obj;
			// Later pages are appended to the items already in the adapter.
			adapter.appendFeedItems(result.getItems());

			break;
		// Arrives after every response, success or failure. It stops both refresh indicators and
		// recomputes whether more pages exist.
		case 4:
			finishRefreshing();
			updateLoadMoreState();
			break;
		case 5:
			failLayout.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}


	/**
	 * 加载更多的时候的刷新操作
	 */
	private void loadMore() {
		// The page number is advanced before the request. handleFailure steps it back if that page
		// fails, so the next scroll asks for the same page again.
		pageIndex +=1 ;
		requestData();
	}
	private void refreshData() {
		// Page 1 makes requestData use request code 1, so the result replaces the list instead of
		// being appended.
		pageIndex = 1;
		timeCursor = "0";
		requestData();
	}
	
	/**
	 * Builds the common form fields, then picks the endpoint by type ("herself" with lookid for
	 * another user, "ourself" for the user's own page) and the request code by page (1 for the
	 * first page, 2 for later pages).
	 */
	private void requestData(){
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
		pairs.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
		pairs.add(new BasicNameValuePair("time", timeCursor));
		pairs.add(new BasicNameValuePair("page", pageIndex + ""));
		// Page size 15 must match the divisor used for totalPages in handleMessage.
		pairs.add(new BasicNameValuePair("num", "15"));
		if(type == 2){
			pairs.add(new BasicNameValuePair("lookid", lookId));
			if(pageIndex == 1){
				executor.execute(new RequestTask(1, 0, false, "http://service-host.example/api/?action=user&control=herself", pairs, this));				
			}else{
				executor.execute(new RequestTask(2, 0, false, "http://service-host.example/api/?action=user&control=herself", pairs, this));
			
			}			
		}else{
			if(pageIndex == 1){
				executor.execute(new RequestTask(1, 0, false, "http://service-host.example/api/?action=user&control=ourself", pairs, this));				
			}else{
				executor.execute(new RequestTask(2, 0, false, "http://service-host.example/api/?action=user&control=ourself", pairs, this));			
			}
		}
		
	}

	/**
	 * 若加载完毕，则处理其加载更多状态标志
	 */
	private void updateLoadMoreState() {
		// Example: at pageIndex 2 with totalPages 3, more data stays on; at page 3 it turns off.
		// totalPages stays 0 until a first page arrives, so any failure before that turns it off.
		if (pageIndex < totalPages) {
			refreshListView.setHasMoreData(true);
		}else{
			refreshListView.setHasMoreData(false);
		}
		
	}
	// 处理请求失败时的情况
	private void handleFailure(int what) {
		// A failed first page shows the failure layout through message 5; a failed later page only
		// rolls pageIndex back.
		if(what == 1){
			uiHandler.sendEmptyMessage(5);
		}else if(what == 2){
			pageIndex--;	
		}		
	}
	private void finishRefreshing() {
		// Both directions are completed because either a pull-down refresh or a scroll load may be
		// the one that is running.
		refreshListView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}
	
	@Override
	public void onGetData(int what, String data) {
		// An empty response counts as a failure, and so does a parsed result that checkResult
		// rejects.
		if(TextUtils.isEmpty(data)){
			handleFailure(what);
		}else{
			switch (what) {
			case 1:
			case 2:
				CaiYouQuanListBean result = ResponseParser.parseQuanList(data);
				if(checkResult(result)){
					Message msg = uiHandler.obtainMessage();
					msg.what = what;
					msg.obj = result;
					uiHandler.sendMessage(msg);
				}else{
					handleFailure(what);
				}
				break;				
			}
		}
		// Sent in every case, so the indicators stop even on failure. It is queued after any data
		// message on the same handler, so totalPages is already updated when updateLoadMoreState
		// reads it.
		uiHandler.sendEmptyMessage(4);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the post's id and owner fields to the detail screen; the share fields are added
		// only when isShare is "1".
		CaiYouQuanItem item = (CaiYouQuanItem) parent.getItemAtPosition(position);
		Intent it = new Intent(this, CaiYouQuanTrendsActivity.class);
		it.putExtra("id", item.getId());
		it.putExtra("who_id", item.getWhoId());
		it.putExtra("who_look", item.getWhoLook());
    	if("1".equals(item.getIsShare())){
    		it.putExtra("share_title", item.getShareTitle());
    		it.putExtra("share_type", item.getShareType());
    		it.putExtra("share_val", item.getShareVal());
    		it.putExtra("share_pic", item.getSharePic());
    	}		
    	startActivity(it);
	}

	@Override
	public void onBack(View view) {
		onBackPressed();
	}	
}
