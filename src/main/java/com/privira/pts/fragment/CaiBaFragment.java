/*
 * Shows a paged, pull-to-refresh list of items for the chosen city and hides or shows the main tab
 * bar as the user scrolls. Pull-down calls refreshData and pull-up calls loadMore; both go through
 * requestList, which queues a request on the executor with id 1 for the first page and id 2 for
 * later pages. onGetData parses each reply and passes it to handler, whose handleMessage replaces
 * or appends list items, shows the failure layout and stops the refresh indicators. page,
 * pageCount and timeStamp are shared by these steps, and timeStamp from the first-page reply is
 * sent with later pages.
 */
package com.privira.pts.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.DailyDiscountActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SwitchCityActivity;
import com.privira.pts.adapter.CaibaListAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.data.newest.CaiBaItemBean;
import com.privira.pts.data.newest.CaiBaListBean;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.CityAreaPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiBaFragment extends BaseFragment implements Handler.Callback,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	public static final String TAG = CaiBaFragment.class.getSimpleName();
	private ListView listView;
	PullToRefreshListView refreshView;
	private PreferenceStore prefs;
	private ExecutorService executor;
	private Handler handler;
	private CaibaListAdapter listAdapter;
	private RelativeLayout container;
	private TextView cityText;
	private LinearLayout failLayout;
	private Button reloadButton;
	private ImageView dailyDiscountIcon;
	/**
	 * scrolledDown and lastScrollOffset hold the last scroll direction and the offset it was
	 * measured at, for onScroll.
	 */
	boolean scrolledDown = false;
	int lastScrollOffset = 0;
	DisplayMetrics displayMetrics;
	/**
	 * page is the 1-based page being requested; pageCount comes from the total in the first-page
	 * reply.
	 */
	private int page = 1, pageCount = 0;
	private String timeStamp = "0";
	private CityAreaPopupWindow areaSelector;

	public CaiBaFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new pool is made each time the view is created, because onDestroyView shuts the old
		// one down.
		executor = Executors.newFixedThreadPool(4);
		View root = inflater.inflate(R.layout.fragment_caiba, null);
		refreshView = (PullToRefreshListView) root
				.findViewById(R.id.refreshview);
		listView = refreshView.getRefreshableView();
		this.container = (RelativeLayout) root
				.findViewById(io.rong.imkit.R.id.container);
		cityText = (TextView) root.findViewById(R.id.tv_1);
		dailyDiscountIcon = (ImageView) root.findViewById(R.id.iv_1);

		failLayout = (LinearLayout) root.findViewById(R.id.linear_fail);
		reloadButton = (Button) root.findViewById(R.id.btn_reload);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	public void setupViews() {
		prefs = new PreferenceStore(getActivity());
		displayMetrics = getResources().getDisplayMetrics();
		handler = new Handler(this);

		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setScrollLoadEnabled(false);
		refreshView.setOnRefreshListener(this);

		dailyDiscountIcon.setOnClickListener(this);
		cityText.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);

		listView.setSelector(new ColorDrawable(0));
		listView.setDivider(new ColorDrawable(0xfffff0db));
		listView.setDividerHeight(10);
		listView.setOnItemClickListener(CaiBaFragment.this);
		listView.setCacheColorHint(0);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		// The image loader pauses while the list is flung, and scroll callbacks are still passed
		// on to this fragment's onScroll.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true, this));
		initCity();
		// Triggers a pull-down refresh straight away on setup.
		refreshView.doPullRefreshing(true, 0L);

		areaSelector = new CityAreaPopupWindow(getActivity(),
				R.layout.area_on_main_select);
		areaSelector.setAreaType(7);
	}

	private void initCity() {
		MyApplication mApp = (MyApplication) getActivity().getApplication();
		String cityNameIndex = MyApplication.getCity();

		String cityId;
		CityDbAdapter mCityDbAdapter = new CityDbAdapter(getActivity(), "pts_lscy.db", "china_city");
		mCityDbAdapter.openDatabase();

		// The city is chosen in three steps: the app's current city, else the name last saved for
		// this screen, else the general city_id preference. The first match is written to
		// caiba_city and caiba_city_id, which requestList and the discount screen read.
		if (!TextUtils.isEmpty(cityNameIndex)) {
			cityId = mCityDbAdapter.findCityId(cityNameIndex);
			prefs.putString2("caiba_city", cityNameIndex);
			prefs.putString2("caiba_city_id", cityId);
			cityText.setText(cityNameIndex);
		} else if (!TextUtils.isEmpty(prefs
				.getString("caiba_city"))) {
			// A saved name with no id gets its id looked up once and stored.
			if (TextUtils.isEmpty(prefs
					.getString("caiba_city_id"))) {
				cityId = mCityDbAdapter.findCityId(prefs
						.getString("caiba_city"));
				prefs.putString2("caiba_city_id", cityId);
			}
			cityText.setText(prefs.getString("caiba_city"));
		} else if (!TextUtils.isEmpty(prefs.getString("city_id"))) {
			String cityName = mCityDbAdapter.getFullName(prefs
					.getString("city_id"));
			prefs.putString2("caiba_city_id",
					prefs.getString("city_id"));
			prefs.putString2("caiba_city", cityName);
			cityText.setText(cityName);
		} else {
			showToast("");
		}

		// The city database is opened and closed within this method.
		mCityDbAdapter.close();

	}

	@Override
	public void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
		case R.id.iv_1:
			intent = new Intent(getActivity(), DailyDiscountActivity.class);
			intent.putExtra("cityid",
					prefs.getString("caiba_city_id"));
			startActivity(intent);
			break;
		case R.id.tv_1:
			intent = new Intent(getActivity(), SwitchCityActivity.class);
			intent.putExtra("type", 7);
			// Started from the activity with request code 6, so the result goes to the activity
			// and not to this fragment; setCityName is the way back in.
			getActivity().startActivityForResult(intent, 6);
			break;
		case R.id.btn_reload:
			refreshData();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {
		CaiBaItemBean shopListItemBean = (CaiBaItemBean) list
				.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), CaiBaDetailActivity.class);
		intent.putExtra("id", shopListItemBean.getId());
		// Request code 993; this result is also delivered to the activity.
		getActivity().startActivityForResult(intent, 993);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive after the fragment has lost its activity are dropped.
		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}
		switch (msg.what) {
		case 1: {
			failLayout.setVisibility(View.INVISIBLE);
			CaiBaListBean list = (CaiBaListBean) msg.obj;
			
			// Pages hold 15 items, so the count rounds up: a total of 31 gives 31 / 15 = 2, plus 1
			// for the remainder, 3 pages; a total of 30 gives exactly 2.
			pageCount = list.getTotal() % 15 == 0 ? list.getTotal() / 15 : (list.getTotal() / 15) + 1;
			
			// Only first-page replies update timeStamp.
			timeStamp = list.getTime();
			if (listAdapter == null) {
				listAdapter = new CaibaListAdapter(getActivity(), list.getList());
				listView.setAdapter(listAdapter);
			} else {
				listAdapter.setItems(list.getList());
			}
			break;
		}
		case 2: {
			CaiBaListBean list = (CaiBaListBean) msg.obj;
			// Later pages are appended to what the adapter already shows.
			listAdapter.appendItems((list.getList()));
			break;
		}
		case 3:
			// Sent after every reply, success or not, so the pull indicators always stop and the
			// has-more flag is recomputed from page and pageCount.
			finishRefresh();
			updateLoadState();
			break;
		case 4:
			failLayout.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}

	private void requestList() {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("page", page + ""));
		postParams.add(new BasicNameValuePair("num", "15"));
		postParams.add(new BasicNameValuePair("time", timeStamp));
		postParams.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		postParams.add(new BasicNameValuePair("token",prefs.getString("token")));
		postParams.add(new BasicNameValuePair("city_id",prefs.getString("caiba_city_id")));

		if (!TextUtils.isEmpty(prefs.getString("selected_type"))) {
			JSONArray array;
			try {
				array = new JSONArray(prefs
						.getString("selected_type"));
				// Builds a comma-separated list of the id fields: ids "3" and "7" give "3,7,", and
				// the trailing comma is cut off below.
				String ids = "";
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ids += obj.getString("id") + ",";
				}
				if (!TextUtils.isEmpty(ids)) {
					ids = ids.substring(0, ids.length() - 1);
					postParams.add(new BasicNameValuePair("attention_column",
							ids));
				}
			} catch (JSONException e) {
				// On malformed JSON the filter parameter is left out and the request still goes
				// ahead.
				e.printStackTrace();
			}
		}

		// The request id tells onGetData and handleMessage whether to replace the list (1) or to
		// append to it (2).
		if (page == 1) {
			executor.execute(new RequestTask(1, 0, false,
					"http://shop.example/api/?action=business&control=goods_list", postParams, this));
		} else {
			executor.execute(new RequestTask(2, 0, false,
					"http://shop.example/api/?action=business&control=goods_list", postParams, this));
		}
	}

	@Override
	public void onGetData(int id, String data) 
	{
		// An empty reply is handled like a reply that fails checkResult.
		if (TextUtils.isEmpty(data)) 
		{
			handleLoadFailure(id);
		}
		else 
		{
			switch (id) 
			{
			case 1:
			case 2:
				CaiBaListBean list = ResponseParser.parseCaiBaList(data);
				if (checkResult(list))
				{ 
					// The parsed list is posted to handler, so adapter changes run on the thread
					// that created it in setupViews.
					Message msg = handler.obtainMessage();
					msg.what = id;
					msg.obj = list;
					handler.sendMessage(msg);
				}
				else 
				{
					handleLoadFailure(id);
				}
				break;
			}
		}
		// Queued after message 1 or 2, so the list is updated before the load state is recomputed.
		handler.sendEmptyMessage(3); // stop refresh view
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}

	private void refreshData()
	{
		// A refresh starts over at page 1 with timeStamp "0", and the first-page reply supplies a
		// new timeStamp.
		page = 1;
		timeStamp = "0";
		requestList();
	}

	private void loadMore() 
	{
		// page is advanced before the request, and handleLoadFailure steps it back if that page
		// fails.
		page++;
		requestList();
	}
	
	private void handleLoadFailure(int id) {
		// A failed first page shows the failure layout; a failed later page rolls page back, so
		// the next pull-up asks for the same page again.
		if (id == 1) {
			handler.sendEmptyMessage(4);
		} else if (id == 2) {
			page--;
		}
	}

	private void finishRefresh() 
	{
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime(""));
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}

	private void updateLoadState() 
	{
		// With pageCount 3, pages 1 and 2 allow more loading, and on page 3 pull-up loading is
		// turned off.
		if (page < pageCount)
		{
			refreshView.setHasMoreData(true);
		} else 
		{
			refreshView.setHasMoreData(false);
		}
	}

	public void setCityName(String cityName) 
	{
		cityText.setText(cityName);
		// The request reads the city id from prefs, not from cityName.
		refreshView.doPullRefreshing(true, 0L);
	}

	public void applyFilter(String parentType, String childTypeId) {
		// Does nothing until the first list has arrived.
		if (listAdapter == null)
			return;
		listAdapter.adjustCount(parentType, childTypeId);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean scrollDown = scrolledDown;
		int nowScrollOffset = getScrollOffset();
		// Moves under 40 pixels are ignored and lastScrollOffset is left alone, so small moves add
		// up: starting from 100, a move to 130 is skipped, then 150 counts as a 50-pixel move
		// down.
		if (Math.abs(nowScrollOffset - lastScrollOffset) < 40) // time to
																// trigger
			return;
		if (nowScrollOffset - lastScrollOffset > 0)
			scrollDown = true;
		else if (nowScrollOffset - lastScrollOffset < 0)
			scrollDown = false;
		// The tab bar is only touched when the direction flips, not on every scroll event.
		if (scrolledDown != scrollDown) {
			onGetDataComplete2(scrollDown);
			scrolledDown = scrollDown;
		}
		lastScrollOffset = getScrollOffset();
	}

	public int getScrollOffset() {
		// An empty list reports offset 0.
		View c = listView.getChildAt(0);
		if (c == null)
			return 0;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = -c.getTop();
		// Treats every row as being as tall as the first visible one: position 3, height 200 and
		// top -50 give 3 * 200 + 50 = 650.
		return firstVisiblePosition * c.getHeight() + top;
	}

	// 隐藏/显示tabbar
	private void onGetDataComplete2(boolean show) {
		// Scrolling down hides the tab bar and sets the list's bottom margin to zero at once.
		if (show) {
			((MainActivity) getActivity()).hideTabBar();

			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) refreshView
					.getLayoutParams();
			params.bottomMargin = 0;
			refreshView.requestLayout();
		} else {
			((MainActivity) getActivity()).showTabBar();

			// Scrolling up shows the tab bar and runs an animator from 0 to 50 scaled pixels over
			// 200 ms, with HeightAnimatorListener attached.
			animateMargin(0, (int) (50 * displayMetrics.scaledDensity));
		}
	}

	public void animateMargin(int start, int end) {
		refreshView.clearAnimation();
		ValueAnimator bottomMarginAnimator = ValueAnimator.ofInt(new int[] {
				start, end }).setDuration(200);
		bottomMarginAnimator.start();
		bottomMarginAnimator
				.addListener(new HeightAnimatorListener(CaiBaFragment.this));
	}

	@Override
	public void onDestroyView() {
		listView.removeAllViewsInLayout();
		listView.setAdapter(null);
		// Stops queued and running requests; onCreateView builds a new pool if the view is created
		// again.
		executor.shutdownNow();
		executor = null;
		super.onDestroyView();
	}

}
