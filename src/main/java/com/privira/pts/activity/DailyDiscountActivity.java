/*
 * Shows a daily limited-discount screen: a category list, an advert banner header and a product
 * list grouped into sections, with a floating header and per-second countdowns. Loading is a
 * chain: the category request fills the type dialog and picks the first category, which then
 * triggers the product-list and advert requests. Each request runs on the executor and reports
 * back through onGetData, which posts a numbered message to the handler. handleMessage updates the
 * views for that message. Message 6 reschedules itself every second, advancing serverTime and
 * refreshing the countdown texts until the list is reloaded or the activity is destroyed.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshStickyHeaderListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.adapter.AdvertPagerAdapter;
import com.privira.pts.adapter.DailyDiscountAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.AdvertItemBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.DailyDiscountPdcGroupBean;
import com.privira.pts.data.newest.DailyDiscountPdcItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcListBean;
import com.privira.pts.data.newest.DailyDiscountTypeBean;
import com.privira.pts.data.newest.DailyDiscountTypeListBean;
import com.privira.pts.jpush.JpushReceiver;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.ItemLinkClickListener;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.AdvertScrollView;
import com.privira.pts.view.stickyheaderlist.StickyListHeadersListView;
import com.privira.pts.widget.DailyDiscountHeader;
import com.privira.pts.widget.DailyDiscountTypeDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 限量折扣活动界面
 */
public class DailyDiscountActivity extends BaseActivity implements Handler.Callback,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>,
		StickyListHeadersListView.OnStickyHeaderChangedListener {

	private FrameLayout contentLayout;
	private LinearLayout failLayout;
	private Button reloadButton;
	private TextView titleView;
	private ImageView backButton, typeButton;
	private PullToRefreshStickyHeaderListView pullRefreshView;
	private DailyDiscountTypeDialog typeDialog;
	/**
	 * Floating header from DailyDiscountHeader, moved by updateHeaderPosition as the list scrolls.
	 */
	View headerContainer;
	StickyListHeadersListView listView;
	private DailyDiscountHeader headerView;
	private AdvertScrollView advertView;
	private DisplayMetrics displayMetrics;
	private AdvertPagerAdapter advertAdapter;
	private PreferenceStore session;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private DailyDiscountAdapter discountAdapter;

	private DailyDiscountTypeListBean typeList;
	private DailyDiscountPdcListBean discountList;
	private Handler handler;

	/**
	 * Four worker threads shared by every request this screen makes; shut down in onDestroy.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Id of the selected category, sent with list and advert requests; empty until the first
	 * category arrives in message 1.
	 */
	private String typeId = "";
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Server clock, in the same unit as the group start and end times; each message-6 tick adds 1
	 * once per second. It is 0 while a list reload is pending.
	 */
	private long serverTime = 0;
	
	/** 城市ID */
	private String cityId = "";

	/** 是否由通知或者消息栏点击打开的单独的界面 */
	private boolean isSingle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_discount);
		initView();
	}

	@Override
	public void initView() {
		// When true, the back button opens the main activity before finishing.
		isSingle = getIntent().getBooleanExtra("issingle", false);
		cityId = getIntent().getStringExtra("cityid");
		
		displayMetrics = getResources().getDisplayMetrics();
		// The handler is created here, on the thread running onCreate, so every handleMessage
		// branch touches views on that thread.
		handler = new Handler(this);
		session = new PreferenceStore(this);
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptionsFactory.getBannerOptions();

		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		typeButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		pullRefreshView = (PullToRefreshStickyHeaderListView) findViewById(R.id.refreshview);
		contentLayout = (FrameLayout) findViewById(R.id.frame_content);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		listView = (StickyListHeadersListView) pullRefreshView.getRefreshableView();

		headerView = new DailyDiscountHeader(this);
		typeDialog = new DailyDiscountTypeDialog(this,
				R.style.DailyDiscountTypeDialogStyle);

		pullRefreshView.setPullRefreshEnabled(true);
		pullRefreshView.setPullLoadEnabled(false);
		pullRefreshView.setScrollLoadEnabled(false);
		pullRefreshView.setOnRefreshListener(this);// 刷新监听器

		backButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));// 分割线
		// 分组头监听
		listView.setOnStickyHeaderChangedListener(this);
		// 分类弹窗监听
		typeDialog.setTypeItemClickListener(this);
		// 详情监听
		listView.setOnItemClickListener(this);

		titleView.setText(getResources().getString(R.string.daily_discount_title));// 标题
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_back_1));// 返回按钮
		typeButton.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_type));// 分类按钮
		// 轮播广告
		advertView = new AdvertScrollView(this);
		// Banner height keeps a 500:203 ratio to screen width, e.g. 1080 px wide gives 1080 * 203
		// / 500 = 438 px.
		advertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels * 203 / 500));
		ArrayList<View> advertViews = new ArrayList<View>();
		advertAdapter = new AdvertPagerAdapter(advertViews);
		advertView.setAdvertAdapter(advertAdapter);
		// top：广告 bottom：商品
		listView.addHeaderView(advertView);
		discountAdapter = new DailyDiscountAdapter(this);
		listView.setAdapter(discountAdapter);
		// 固定悬浮布局
		headerContainer = headerView.getHeaderView();
		// 为控件设置位置
		listView.addView(headerContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// The floating header is laid out by hand in updateHeaderPosition; this listener is
		// registered on its layout pass.
		headerContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new DailyDiscountLayoutListener(this));
		// 获取分类类型
		loadNavigation();
	}

	/**
	 * 更新动态布局的占位符的位置
	 */
	final void updateHeaderPosition(AbsListView view, int firstVisibleItem) {
		// While the advert header (position 0) is visible, the floating header sits just below its
		// bottom edge. Once it scrolls away, top stays 0 and the header pins to the top of the
		// list. This assumes the list has at least one child.
		View firstChild = view.getChildAt(0);
		int top = 0;
		if (firstVisibleItem == 0) {
			top = firstChild.getBottom();
		}
		headerContainer.layout(0, top, headerContainer.getMeasuredWidth(),
				top + headerContainer.getMeasuredHeight());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:// 返回按钮
			if (isSingle)
				JpushReceiver.openMainActivity(this);
			finish();
			break;
		case R.id.iv_title_bar_2:// 类型按钮
			// Guard against showing the dialog twice on repeated taps.
			if (!typeDialog.isShowing()) {
				typeDialog.show();
			}
			break;
		case R.id.btn_reload:
			// With no categories yet, retry the whole chain; otherwise only the list and banner
			// need reloading.
			if (typeList == null) {
				loadNavigation();
			} else {
				// 加载数据列表
				loadDiscountList();
				// 轮播广告
				loadAdvertisements();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks from both the category dialog grid and the product list arrive here; the parent's
		// id tells them apart.
		if (R.id.gridview_types == parent.getId()) {
			// 更换分类
			DailyDiscountTypeBean bean = (DailyDiscountTypeBean) parent
					.getItemAtPosition(position);
			headerView.setTypeAndLogo(bean.getName(), bean.getLogo());
			// The new category id must be set before the advert request and refresh, since both
			// send typeId.
			typeId = bean.getId();
			// 关闭dialog
			typeDialog.dismiss();
			// 轮播广告
			loadAdvertisements();
			// 请求刷新
			pullRefreshView.doPullRefreshing(true, 0);
		} else if (parent == listView.getListView()) {
			// 限量折扣详情
			DailyDiscountPdcGroupBean groupBean = (DailyDiscountPdcGroupBean) discountAdapter
					.getSection((int) id);
			// The row id is used as the section index to find the row's group. The group's status
			// decides the "canbuy" extra: true for "进行中", false for "倒计时", and absent for any
			// other status.
			DailyDiscountPdcItemBean itemBean = (DailyDiscountPdcItemBean) listView.getListView()
					.getItemAtPosition(position);
			Intent intent = new Intent(this, PdcDetailActivity.class);
			intent.putExtra("id", itemBean.getId());
			if (TextUtils.equals("进行中", groupBean.getStatus())) {
				intent.putExtra("canbuy", true);
			} else if (TextUtils.equals("倒计时", groupBean.getStatus())) {
				intent.putExtra("canbuy", false);
			}
			startActivity(intent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		loadDiscountList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		// Pull-up loading is disabled, so this only ends the animation.
		refreshView.onPullUpRefreshComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs on every scroll so the floating header follows the advert header's bottom edge.
		updateHeaderPosition(view, firstVisibleItem);
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int position, long headerId) {
		if (discountAdapter != null) {
			// The header reflects the group at the given section position. "进行中" gets the first
			// colour and background 0. Any other status is shown as "倒计时" with the second colour
			// and background 1.
			DailyDiscountPdcGroupBean groupBean = (DailyDiscountPdcGroupBean) discountAdapter
					.getSection(position);
			if ("进行中".equals(groupBean.getStatus())) {
				headerView.setLayoutColor(getResources().getColor(
						R.color.daily_discount_img_bg_1));
				if (!TextUtils.isEmpty(groupBean.getStartTime())) {
					// Start time is a seconds string; appending "000" turns it into milliseconds,
					// e.g. "12" becomes 12000, before formatting as HH:mm.
					Date date = new Date(Long.valueOf(groupBean.getStartTime() + "000"));
					headerView.setTitles("进行中", timeFormat.format(date));
				} else {
					headerView.setTitles("进行中", null);
				}
				headerView.setTypeBackground(0);
			} else {
				headerView.setLayoutColor(getResources().getColor(
						R.color.daily_discount_img_bg_2));
				if (!TextUtils.isEmpty(groupBean.getStartTime())) {
					Date date = new Date(Long.valueOf(groupBean.getStartTime() + "000"));
					headerView.setTitles("倒计时", timeFormat.format(date));
				} else {
					headerView.setTitles("倒计时", null);
				}
				headerView.setTypeBackground(1);
			}
			// Fills the header's note text right away instead of waiting for the next tick.
			updateCountdown(position, headerView.getNoteView(), false);
		}
	}

	/**
	 * 获取导航条（分类）
	 */
	private void loadNavigation() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			// Message 3 shows the failure layout, whose reload button retries.
			handler.sendEmptyMessage(3);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The first argument is the request key that onGetData switches on; here it is 1, for
		// categories.
		executor.execute(new RequestTask(
				1, 300,
				true, "http://shop.example/api/?action=limitedtime&control=nav",
				params, this));
	}

	/**
	 * 加载特价商品列表
	 */
	private void loadDiscountList() {
		// Stops the running countdown loop and clears the server clock so the old ticks stop
		// before new data arrives. serverTime is set again from the response in message 2.
		handler.removeMessages(6);
		serverTime = 0;
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			// When offline, only message 4 is sent, which ends the pull-refresh animation.
			handler.sendEmptyMessage(4);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", session
				.getString("user_id")));
		params.add(new BasicNameValuePair("token", session
				.getString("token")));
		params.add(new BasicNameValuePair("nid", typeId));
		params.add(new BasicNameValuePair("city_id", cityId));
		executor.execute(new RequestTask(2, 0,
				false, "http://shop.example/api/?action=limitedtime&control=list", params, this));
	}

	/**
	 * 设置推送提醒
	 */
	public void pushReminder(String id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("uid", session
				.getString("user_id")));
		params.add(new BasicNameValuePair("push_type", "android"));
		params.add(new BasicNameValuePair("token", session
				.getString("token")));
		params.add(new BasicNameValuePair("city", cityId));
		// Key 7; onGetData only toasts on success.
		executor.execute(new RequestTask(7, 0, true,
				"http://shop.example/api/?action=push&control=pushadd", params, this));
	}

	/**
	 * 加载轮播广告
	 */
	private void loadAdvertisements() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Adverts are filtered by the current category through "other".
		params.add(new BasicNameValuePair("pid", "2"));
		params.add(new BasicNameValuePair("other", typeId));
		executor.execute(new RequestTask(5, 0, false,
				"http://shop.example/api/?action=ad&control=list", params, this));
	}

	/**
	 * 请求失败
	 */
	private void handleFailure(int key) {
		// Failures of both the category request (1) and the list request (2) show the failure
		// layout; other keys show nothing.
		if (key == 2) {
			handler.sendEmptyMessage(3);
		}
		if (key == 1) {
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages arriving while finishing are dropped, which also stops message 6 from
		// rescheduling itself.
		if (isFinishing())
			return false;
		switch (msg.what) {
		case 1:// 分类
			typeList = (DailyDiscountTypeListBean) msg.obj;
			if (typeDialog != null) {
				typeDialog.setTypes(typeList);
				// The first category becomes the default selection, and the list and advert
				// requests start from it. An empty category list leaves typeId unchanged and loads
				// nothing.
				if (typeList.getTypes() != null && typeList.getTypes().size() > 0) {
					DailyDiscountTypeBean bean = typeList.getTypes().get(0);
					typeId = bean.getId();
					headerView.setTypeAndLogo(bean.getName(), bean.getLogo());
					// 加载数据列表
					loadDiscountList();
					// 轮播广告
					loadAdvertisements();
				}
			}
			break;
		case 2:// 特价商品列表
			failLayout.setVisibility(View.INVISIBLE);
			discountList = (DailyDiscountPdcListBean) msg.obj;
			// -1 is passed as the time here; ticks later pass the current serverTime.
			discountAdapter.setData(discountList, -1);
			if (discountAdapter.getCount() > 0) {
				listView.setSelection(0);
				// The server's time from the response starts the local clock, then the header is
				// shown for section 0 and the one-second tick begins.
				serverTime = Long.valueOf(discountList.getServerTime());
				onStickyHeaderChanged(listView, null, 0, 0);
				handler.sendEmptyMessage(6);
			} else {
				headerView.setNote("");
			}
			break;
		case 3:
			// Visible until a later list response hides it in message 2.
			failLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			finishRefresh();
			break;
		case 5:
			// 轮播
			List<View> views = new ArrayList<View>();
			AdvertListBean bean = (AdvertListBean) msg.obj;
			// Builds one image per advert. An empty image name falls back to the bundled default.
			// A new adapter replaces the old one each time, so an empty advert list clears the
			// banner.
			if (bean.getAdverts() != null && bean.getAdverts().size() > 0) {
				for (int i = 0; i < bean.getAdverts().size(); i++) {
					AdvertItemBean advert = bean.getAdverts().get(i);
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT));
					if (!TextUtils.isEmpty(advert.getName())) {
						imageLoader.displayImage("http://shop.example/api/../"
								+ advert.getName(), imageView, imageOptions);
					} else {
						imageView.setImageDrawable(getResources().getDrawable(
								R.drawable.default_640x300));
					}
					imageView
							.setOnClickListener(new ItemLinkClickListener(
									this, advert));
					views.add(imageView);
				}
			}
			// 开启轮播
			advertAdapter = new AdvertPagerAdapter(views);
			advertView.setAdvertAdapter(advertAdapter);
			break;
		case 6:// 更新倒计时
			serverTime += 1;
			if (discountAdapter != null) {
				Integer[] sections = discountAdapter.getSectionPositions();
				if (sections != null && sections.length > 0
						&& listView.getListView().getAdapter() != null) {
					// A full rebuild is triggered by the first group found that has ended (end
					// time before serverTime) or that starts exactly now. The data is reset with
					// serverTime and the header is refreshed, and the loop breaks after that one
					// rebuild.
					DailyDiscountPdcGroupBean[] items = (DailyDiscountPdcGroupBean[]) discountAdapter
							.getSections();
					for (int i = 0; i < items.length; i++) {
						DailyDiscountPdcGroupBean item = items[i];
						if (item != null && !TextUtils.isEmpty(item.getEndTime())
								&& !TextUtils.isEmpty(item.getStartTime())) {
							Long start = Long.valueOf(item.getEndTime());
							Long end = Long.valueOf(item.getStartTime());
							if (start - serverTime < 0 || end == serverTime) {
								discountAdapter.setData(discountList, serverTime);
								if (discountAdapter.getCount() > 0) {
									listView.setSelection(0);
									onStickyHeaderChanged(listView, null, 0, 0);
								} else {
									headerView.setNote("");
								}
								break;
							}
						}
					}
					// Only the visible rows are updated. Child i sits at list position
					// firstVisible + i, and minus 1 skips the advert header to get the adapter
					// position.
					for (int i = 0; i < listView.getListView().getChildCount(); i++) {
						TextView timeText = (TextView) listView.getListView()
								.getChildAt(i)
								.findViewById(R.id.tv_countdown);
						if (timeText != null) {
							updateCountdown(listView.getListView()
									.getFirstVisiblePosition() + i - 1,
									timeText, true);
						}
					}
					if (discountAdapter.getCount() > 0) {
						// Position 0 is the advert header, so the floating header also shows
						// section 0 then; otherwise it uses the first visible adapter position.
						int pos = listView.getFirstVisiblePosition() == 0 ? 0 : listView
								.getFirstVisiblePosition() - 1;
						updateCountdown(pos, headerView.getNoteView(), false);
					}
				}
			}
			// The tick re-arms even when there is no data; only loadDiscountList and onDestroy
			// remove it.
			handler.sendEmptyMessageDelayed(6, 1000);
			break;
		}
		return false;
	}

	/**
	 * Writes HH:mm:ss into timeText for the group at position, provided the group has not ended
	 * (end time >= serverTime). A started group counts down to its end, an upcoming one to its
	 * start. Example: serverTime 1000, start 1600, end 5000 gives 600 s, shown as 00:10:00; 3725 s
	 * gives 01:02:05. Hours are not wrapped, so 100 h shows as 100.
	 */
	public void updateCountdown(int position, TextView timeText, boolean op) {
		if (position >= 0) {
			DailyDiscountPdcGroupBean item = (DailyDiscountPdcGroupBean) discountAdapter
					.getSection(position);
			if (item != null && !TextUtils.isEmpty(item.getEndTime())
					&& !TextUtils.isEmpty(item.getStartTime())) {
				// Here start holds the end time and end holds the start time.
				Long start = Long.valueOf(item.getEndTime());
				Long end = Long.valueOf(item.getStartTime());
				if (start - serverTime >= 0) {
					long timeLong = end <= serverTime ? start - serverTime : end
							- serverTime;
					StringBuilder builder = new StringBuilder();
					builder.append(timeLong / 3600 < 10 ? "0" + timeLong / 3600
							: timeLong / 3600);
					builder.append(":");
					builder.append((timeLong % 3600) / 60 < 10 ? "0"
							+ (timeLong % 3600) / 60 : (timeLong % 3600) / 60);
					builder.append(":");
					builder.append(timeLong % 60 < 10 ? "0" + timeLong % 60
							: timeLong % 60);
					timeText.setText(builder.toString());
				}
			}
		}
	}

	@Override
	public void onGetData(int key, String raw) {
		// An empty response counts as a failure for its key.
		if (TextUtils.isEmpty(raw)) {
			handleFailure(key);
		} else {
			switch (key) {
			case 2:// 加载特价商品列表
				// Parsed results are posted to the handler rather than applied here, so views
				// change only in handleMessage.
				DailyDiscountPdcListBean discountListBean = ResponseParser
						.parseDiscountPdcList(raw);
				if (checkResult(discountListBean)) {
					Message msg = handler.obtainMessage();
					msg.what = key;
					msg.obj = discountListBean;
					handler.sendMessage(msg);
				} else {
					handleFailure(key);
				}
				// Sent whether the list succeeded or not, so the refresh animation always ends.
				handler.sendEmptyMessage(4);
				break;
			case 7:// 推送提醒
				if (checkResult(ResponseParser.parseResult(raw))) {
					toast("设置提醒成功!");
				}
				break;
			case 1:// 分类
				DailyDiscountTypeListBean typeListBean = ResponseParser
						.parseDiscountTypeList(raw);
				if (checkResult(typeListBean)) {
					Message msg = handler.obtainMessage();
					msg.what = key;
					msg.obj = typeListBean;
					handler.sendMessage(msg);
				} else {
					handleFailure(key);
				}
				break;
			case 5:// 轮播广告
				AdvertListBean bean = ResponseParser.parseAdvertList(raw);
				// If the check fails nothing is posted, and the current banners stay.
				if (checkResult(bean)) {
					Message msg = handler.obtainMessage();
					msg.what = key;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
				break;
			}
		}
	}

	/**
	 * 刷新完成
	 */
	private void finishRefresh() {
		pullRefreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		pullRefreshView.onPullDownRefreshComplete();
		pullRefreshView.onPullUpRefreshComplete();
	}

	@Override
	protected void onDestroy() {
		// Removing pending messages ends the once-a-second message-6 loop.
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		advertView.setAdvertAdapter(null);
		listView.getListView().setAdapter(null);
		// shutdownNow also interrupts requests that are still running.
		executor.shutdownNow();
		executor = null;
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

}
