/*
 * Shows a paged, pull-to-refresh feed of posts filtered by the audience code in whoLook. A title
 * popup switches that code, and a button opens the compose screen. Pull-down calls refresh, which
 * resets page to 1 and time to "0", and pull-up calls loadMore. Both go through requestList, which
 * queues a RequestTask tagged 1 for a first page or 2 for a later one. onGetData parses the
 * response, posts the bean to handler as message 1, 2 or 3, then always posts message 4. As a
 * result, handleMessage updates the adapter before it stops the indicators and recomputes whether
 * more pages remain.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.privira.pts.adapter.PostListAdapter;
import com.privira.pts.adapter.StringListAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouQuanItem;
import com.privira.pts.data.newest.CaiYouQuanListBean;
import com.privira.pts.data.newest.CaiYouQuanType;
import com.privira.pts.data.newest.CaiYouQuanTypeListBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.data.value.ConstantValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as its own Handler.Callback, as the item-click listener for both the feed and the type
 * popup, and as the pull-to-refresh listener.
 */
public class CaiYouQuanActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private ImageView backButton;
	private ImageView addButton;
	private TextView titleView;
	private PullToRefreshListView refreshView;
	private ListView listView;
	private LinearLayout failLayout;
	private Button reloadButton;
	// ListView type
	private PopupWindow typePopup;
	private ListView typeListView;
	// Handler
	private Handler handler;
	// Adapter
	private PostListAdapter quanAdapter;
	private StringListAdapter typeAdapter;
	// NetWork
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	// Data
	private int page = 1;
	/**
	 * Derived from the total in each first-page response at 15 posts per page; it is 0 until one
	 * arrives.
	 */
	private int totalPages = 0;
	/**
	 * "0" for a first-page request; the time returned with that page is then sent with every later
	 * page request.
	 */
	private String time = "0";
	/**
	 * Sent as who_look; holds one of the ids set up in initTypePopup.
	 */
	private String whoLook = "";
	// helpers
	private PreferenceStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_quan);
		initView();
		initTypePopup();
	}

	@Override
	public void initView() {
		prefs = new PreferenceStore(this);
		handler = new Handler(this);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		addButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshview);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);

		listView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		// 设置事件
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		titleView.setOnClickListener(this);
		addButton.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		// 设置属性
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setScrollLoadEnabled(true);
		listView.setSelector(new ColorDrawable(0));
		listView.setDivider(null);
		// Pauses image loading during flings but not during ordinary scrolling, and passes scroll
		// events on to refreshView so scroll loading keeps working.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, refreshView));
		listView.setCacheColorHint(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		addButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_caiyouquan_add));
		titleView.setText("公开");
		// "138" is the first id in initTypePopup's types, matching the default title.
		whoLook = "138";
		// Starts a pull-down refresh in code; the onPullDownToRefresh callback then loads page
		// one.
		refreshView.doPullRefreshing(true, 300L);
	}

	private void initTypePopup() {
		String[] names = getResources().getStringArray(R.array.caiyouquan_type);
		// Names and ids pair by index, so the string array must have at most three entries or
		// types[i] throws; with fewer entries the trailing ids go unused.
		String[] types = { "138", "137", "139" };
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_popup_caiyouquan_type, null);
		typeListView = (ListView) v.findViewById(R.id.listview_type);
		typeListView.setOnItemClickListener(this);
		// Focusable plus outside-touchable with a background drawable lets a touch outside the
		// popup dismiss it.
		typePopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		typePopup.setOutsideTouchable(true);
		typePopup.setTouchable(true);
		typePopup.setFocusable(true);
		typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.caiyouquan_type_bg));
		// 设置数据
		List<CaiYouQuanType> list = new ArrayList<CaiYouQuanType>();
		for (int i = 0; i < names.length; i++) {
			CaiYouQuanType type = new CaiYouQuanType();
			type.setName(names[i]);
			type.setId(types[i]);
			list.add(type);
		}
		typeAdapter = new StringListAdapter(this, list);
		typeListView.setAdapter(typeAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.iv_title_bar_2:
			// 添加菜有圈
			startActivityForResult(new Intent(this, CaiYouQuanAddActivity.class), ConstantValue.REQUEST_CODE_SEND_CAIYOUQUAN);
			break;
		case R.id.tv_title_bar_title:
			if (!typePopup.isShowing()) {
				// Measures the content with unspecified specs so its width is known before the
				// popup is laid out.
				typePopup.getContentView().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// Centres the popup under the title. A 300 px popup under a 200 px title gives
				// offsetX 100 and an x shift of -50; the y shift is a fixed 25 px.
				int offsetX = typePopup.getContentView().getMeasuredWidth() - titleView.getMeasuredWidth();
				typePopup.showAsDropDown(titleView, -offsetX / 2, 25);
			}
			break;
		case R.id.tv_1:
			typePopup.dismiss();
			break;
		case R.id.tv_2:
			typePopup.dismiss();
			break;
		case R.id.tv_3:
			typePopup.dismiss();
			break;
		case R.id.btn_reload:
			refresh();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Both lists share this listener, so the adapter view's id tells a popup pick from a feed
		// tap.
		if (adapter.getId() == R.id.listview_type) {
			CaiYouQuanType type = (CaiYouQuanType) adapter.getItemAtPosition(position);
			titleView.setText(type.getName());
			// Switching type reloads the feed from page one under the new who_look.
			whoLook = type.getId();
			refreshView.doPullRefreshing(true, 200L);
			typePopup.dismiss();
		} else {
			CaiYouQuanItem item = (CaiYouQuanItem) adapter.getItemAtPosition(position);
			Intent intent = new Intent(this, CaiYouQuanTrendsActivity.class);
			intent.putExtra("id", item.getId());
			intent.putExtra("who_id", item.getWhoId());
			intent.putExtra("who_look", whoLook);
			// Share fields are added only when isShare equals "1"; any other value, null included,
			// adds none.
			if ("1".equals(item.getIsShare())) {
				intent.putExtra("share_title", item.getShareTitle());
				intent.putExtra("share_type", item.getShareType());
				intent.putExtra("share_val", item.getShareVal());
				intent.putExtra("share_pic", item.getSharePic());
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		listView.setAdapter(null);
		listView.removeAllViewsInLayout();
		executor.shutdownNow();
		executor = null;
		// Also cancels a refresh still pending from onActivityResult. After shutdownNow and the
		// nulled executor, requestList must not run again.
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message message) {
		// Messages arriving while the activity finishes are ignored.
		if (isFinishing()) {
			return false;
		}
		switch (message.what) {
		case 1:
			// 刷新数据
			failLayout.setVisibility(View.INVISIBLE);
			CaiYouQuanListBean newListBean = (CaiYouQuanListBean) message.obj;
			// Rounds total / 15 up. A total of 31 gives 31 % 15 = 1, so 31 / 15 + 1 = 3 pages; 30
			// gives exactly 2, and 0 gives 0.
			totalPages = (newListBean.getTotal() % 15) == 0 ? (newListBean.getTotal() / 15) : (newListBean.getTotal() / 15 + 1);
			time = newListBean.getTime();
			// The adapter is created by the first successful page and reused by later refreshes
			// through setPosts.
			if (quanAdapter == null) {
				quanAdapter = new PostListAdapter(this, newListBean.getList());
				listView.setAdapter(quanAdapter);
			} else {
				quanAdapter.setPosts(newListBean.getList());
			}
			break;
		case 2:
			// 加载更多数据
			CaiYouQuanListBean otherListBean = (CaiYouQuanListBean) message.obj;
			// Later pages are appended, not swapped in.
			quanAdapter.appendPosts(otherListBean.getList());
			break;
		case 3:
			// 获取类型
			CaiYouQuanTypeListBean typeListBean = (CaiYouQuanTypeListBean) message.obj;
			// Replaces the popup's list with the type list parsed from the server.
			typeAdapter = new StringListAdapter(this, typeListBean.getList());
			typeListView.setAdapter(typeAdapter);
			break;
		// Message 4 is queued after the data message from the same onGetData call, so
		// updateLoadMoreState sees the new totalPages.
		case 4:
			// 停止刷新
			finishRefresh();
			updateLoadMoreState();
			break;
		case 5:
			// 加载失败
			failLayout.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}

	@Override
	public void onGetData(int what, String result) {
		// An empty response counts as a failure for that request's code.
		if (TextUtils.isEmpty(result)) {
			handleRequestError(what);
		} else {
			CaiYouQuanListBean listBean;
			CaiYouQuanTypeListBean typeListBean;
			Message toMessage;
			switch (what) {
			case 1:
			case 2:
				listBean = ResponseParser.parseQuanList(result);
				// On a failed check, a first page shows the fail layout and a later page rolls
				// page back.
				if (checkResult(listBean)) {
					toMessage = handler.obtainMessage();
					toMessage.what = what;
					toMessage.obj = listBean;
					handler.sendMessage(toMessage);
				} else {
					handleRequestError(what);
				}
				break;
			case 3:
				typeListBean = ResponseParser.parseQuanTypeList(result);
				// Unlike the list cases, a failed type check is not reported.
				if (checkResult(typeListBean)) {
					toMessage = handler.obtainMessage();
					toMessage.what = what;
					toMessage.obj = typeListBean;
					handler.sendMessage(toMessage);
				}
				break;
			}
		}
		// Sent on every outcome, so the refresh indicators stop whether or not data arrived.
		handler.sendEmptyMessage(4);
	}

	private void requestList() {
		// With no network, the page advanced by loadMore is undone and message 4 still stops the
		// indicators, but the fail layout is not shown.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			if (page > 1) {
				page--;
			}
			handler.sendEmptyMessage(4);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
		params.add(new BasicNameValuePair("token", prefs.getString("token")));
		params.add(new BasicNameValuePair("who_look", whoLook));
		params.add(new BasicNameValuePair("time", time));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("num", "15"));
		// Both tags send the same parameters; tag 1 replaces the list and tag 2 appends to it.
		if (page == 1) {
			executor.execute(new RequestTask(1, 0, false, "http://service.example/api/?action=circle&control=list", params, this));
		} else {
			executor.execute(new RequestTask(2, 0, false, "http://service.example/api/?action=circle&control=list", params, this));
		}
	}

	/**
	 * Also called by the reload button in onClick.
	 */
	final void refresh() {
		page = 1;
		time = "0";
		requestList();
	}

	private void loadMore() {
		page++;
		// page is advanced before the request; the no-network branch or handleRequestError moves
		// it back on failure.
		requestList();
	}

	/**
	 * Code 1 shows the fail layout. Code 2 undoes the page increment so the next pull-up asks for
	 * the same page again. Other codes change nothing.
	 */
	private void handleRequestError(int what) {
		if (what == 1) {
			// 加载失败
			handler.sendEmptyMessage(5);
		} else if (what == 2) {
			// 加载更多失败
			page--;
		}
	}

	private void finishRefresh() {
		// The label shows the current time formatted as "MM-dd HH:mm".
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		// Both directions are completed because this runs after either a refresh or a load more.
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}

	private void updateLoadMoreState() {
		// On page 2 of 3 more data remains; on page 3, or whenever totalPages is 0, the list
		// reports no more data.
		if (page < totalPages) {
			refreshView.setHasMoreData(true);
		} else {
			refreshView.setHasMoreData(false);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the compose screen schedules the follow-up runnable, 500
		// ms later.
		if (resultCode == RESULT_OK && requestCode == ConstantValue.REQUEST_CODE_SEND_CAIYOUQUAN) {
			handler.postDelayed(new CaiYouQuanRefreshRunnable(this), 500);
		}
	}

}
