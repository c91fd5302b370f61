/*
 * Shows a paged, searchable list of shops with a category panel and a sort panel above it. Every
 * reload or page fetch goes through requestData, which builds the query from the search text,
 * categoryId, sortWay, location, page and the timeFilter cursor and runs a RequestTask on the
 * executor. Results come back in onGetData, are parsed and handed to handleMessage through
 * uiHandler. There, flag 8 replaces the list and category data, flag 9 appends a page, and message
 * 11 ends the refresh indicator and sets whether more pages exist. The category and sort listeners
 * change the query fields and then call reloadFirstPage.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.adapter.CategoryAdapter;
import com.privira.pts.adapter.RightCategoryAdapter;
import com.privira.pts.adapter.ShopListAdapter;
import com.privira.pts.data.newest.AllTypeBean;
import com.privira.pts.data.newest.AllTypeItemBean;
import com.privira.pts.data.newest.BusinessItem;
import com.privira.pts.data.newest.CaiShangListBean;
import com.privira.pts.data.newest.Region2;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索餐商
 *
 */
public class SearchActivity extends XiaoCaiBaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView refreshView;
	private ListView resultListView;
	private ShopListAdapter resultAdapter;

	LinearLayout categoryLayout1;
	LinearLayout categoryLayout2;
	private ListView bigCategoryList;
	private ListView smallCategoryList;
	private ListView sortList;
	private Handler uiHandler;
	/**
	 * Tab whose category panel was last opened (0 or 1); a click on the open panel's background
	 * reselects it, which closes the panel.
	 */
	private int currentCategory = 0;
	EditText searchEdit;
	ImageView searchButton;
	RelativeLayout selectLayout1;
	RelativeLayout selectLayout2;
	RelativeLayout selectLayout3;
	TextView typeNameView1;
	TextView typeNameView2;
	TextView typeNameView3;
	ImageView typeIconView1;
	ImageView typeIconView2;
	ImageView typeIconView3;
	
	/**
	 * These are static, so the chosen category positions and sort index persist across instances
	 * of this activity for the life of the process. firstBigIndex also picks which sub-list
	 * refreshCategoryAdapters shows.
	 */
	public static int firstBigIndex = 0;
	public static int secondBigIndex = 0;
	public static int firstSmallIndex = 0;
	public static int secondSmallIndex = 0;
	public static int sortIndex = 0;

	/**
	 * Category trees for the two tabs; allTypes1 is replaced from each first-page result and from
	 * a flag 2 response.
	 */
	AllTypeBean allTypes1 = new AllTypeBean();
	AllTypeBean allTypes2 = new AllTypeBean();

	List<Region2> sortItems = new ArrayList<Region2>();
	private RightCategoryAdapter sortAdapter;
	private CategoryAdapter bigCategoryAdapter1;
	private CategoryAdapter bigCategoryAdapter2;
	private RightCategoryAdapter smallCategoryAdapter1;
	private RightCategoryAdapter smallCategoryAdapter2;
	/**
	 * Up to three requests can run at once; the pool is shut down in onDestroy.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * page is 1-based; totalPages comes from the last first-page result and gates scroll loading
	 * in updateLoadMoreState.
	 */
	private int page = 1;
	private int totalPages = 0;
	/**
	 * Cursor taken from a first-page result's nextPage and sent as the time parameter;
	 * reloadFirstPage resets it to "0".
	 */
	private String timeFilter = "0";
	/**
	 * Passed to first-page requests; pull gestures set it false for one request and requestData
	 * sets it back to true afterwards.
	 */
	private boolean clearOnLoad = true;

	/**
	 * Holds the row id of the last chosen small category, "0" until one is picked.
	 */
	private String categoryId = "0";
	private double longitude = 0;
	private double latitude = 0;
	private MyLocationData location;

	/**
	 * Sort order sent as way: "0" or "1", the same values as the ids of the two sort items.
	 */
	private String sortWay = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uiHandler is created on the main thread before requestData runs. Results posted to it
		// from worker tasks therefore run on the main thread, and the offline branch of
		// requestData can already use it.
		uiHandler = new Handler(this);
		setContentView(R.layout.activity_search);
		// initViews must run before requestData, which reads searchEdit and the location fields.
		initViews();
		requestData();
		initSortList();
	}

	@Override
	protected void onDestroy() {
		// shutdown lets queued requests finish; handleMessage drops their results once the
		// activity is finishing.
		executor.shutdown();
		super.onDestroy();
	}

	private void initSortList() {
		fillSortItems();
		sortAdapter = new RightCategoryAdapter(this, sortItems);
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(new SortItemListener());
		
	}

	/**
	 * The first Region2 arguments "0" and "1" are the same values SortItemListener writes to
	 * sortWay.
	 */
	private void fillSortItems() {
		Region2 sortSmart = new Region2("0", "智能排序");
		Region2 sortHot = new Region2("1", "热度优先");

		sortItems.add(sortSmart);
		sortItems.add(sortHot);
	}

	/**
	 * Builds the query from the current fields. The location is longitude then latitude, e.g.
	 * "0.0,0.0" when no fix was available, and an empty search box sends an empty name.
	 */
	private void requestData() {
		if (NetworkUtils.isNetworkConnected(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", categoryId + ""));
			params.add(new BasicNameValuePair("location", longitude + "," + latitude));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("num", "15"));
			params.add(new BasicNameValuePair("time", timeFilter));
			params.add(new BasicNameValuePair("way", sortWay));
			if (TextUtils.isEmpty(searchEdit.getText().toString())) {
				params.add(new BasicNameValuePair("name", ""));
			} else {
				params.add(new BasicNameValuePair("name", searchEdit.getText()
						.toString()));
			}

			// Page 1 uses flag 8 and passes clearOnLoad, while later pages use flag 9; onGetData
			// and handleMessage use these flags to tell a replaced list from an appended page.
			if (page == 1) {
				executor.execute(new RequestTask(8,
						300, clearOnLoad,
						"http://backend.example/api/?action=business&control=search",
						params, this));
			} else {
				executor.execute(new RequestTask(
						9, 0, false,
						"http://backend.example/api/?action=business&control=search",
						params, this));
			}
			// Reset so that only the request started by a pull gesture sees false.
			clearOnLoad = true;
		} else {
			postErrorMessage("请连接网络!");
			// Undoes the increment from loadNextPage so the next pull-up asks for the same page;
			// page 1 is never decremented.
			if (page > 1) {
				page--;
			}
			// Message 11 completes any running pull gesture even though no request was sent.
			uiHandler.sendEmptyMessage(11);
		}
	}

	@Override
	public void initViews() {
		// The location is read once; if the application has none yet, latitude and longitude stay
		// 0.
		location = ((MyApplication)getApplication()).locationData;
		if (location != null) {
			latitude = location.latitude;
			longitude = location.longitude;
		}
		
		searchEdit = (EditText) findViewById(R.id.filter_edit);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		searchButton.setOnClickListener(this);

		selectLayout1 = (RelativeLayout) findViewById(R.id.id_select01);
		selectLayout2 = (RelativeLayout) findViewById(R.id.id_select02);
		selectLayout3 = (RelativeLayout) findViewById(R.id.id_select03);
		selectLayout1.setOnClickListener(this);
		selectLayout2.setOnClickListener(this);
		selectLayout3.setOnClickListener(this);

		typeNameView1 = (TextView) findViewById(R.id.type_name01);
		typeNameView2 = (TextView) findViewById(R.id.type_name02);
		typeNameView3 = (TextView) findViewById(R.id.type_name03);

		typeIconView1 = (ImageView) findViewById(R.id.type_icon01);
		typeIconView2 = (ImageView) findViewById(R.id.type_icon02);
		typeIconView3 = (ImageView) findViewById(R.id.type_icon03);

		categoryLayout1 = (LinearLayout) findViewById(R.id.category_list);
		categoryLayout2 = (LinearLayout) findViewById(R.id.category_list02);
		categoryLayout1.setOnClickListener(this);
		categoryLayout2.setOnClickListener(this);

		bigCategoryList = (ListView) findViewById(R.id.list_big_category);
		smallCategoryList = (ListView) findViewById(R.id.list_small_category);
		sortList = (ListView) findViewById(R.id.list_zineng_category);

		refreshView = (PullToRefreshListView) findViewById(R.id.refreshview);
		resultListView = (ListView) refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		// More pages load by scrolling to the end rather than by pulling up, while pull-down
		// refresh stays on.
		refreshView.setScrollLoadEnabled(true);
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);

		resultListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		resultListView.setSelector(new ColorDrawable(0)); // transparent list item
															// selector
		resultListView.setDivider(new ColorDrawable(0xFFcccccc)); // light gray
																	// item
																	// divider
		resultListView.setDividerHeight(1);
		resultListView.setCacheColorHint(0); // transparent cache color
												// hint
		resultListView.setOnItemClickListener(this);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			// Open panels are hidden before a new search so the results are visible.
			if (categoryLayout1.getVisibility() == View.VISIBLE || categoryLayout2.getVisibility() == View.VISIBLE) {
				categoryLayout1.setVisibility(View.INVISIBLE);
				categoryLayout2.setVisibility(View.INVISIBLE);
			}

			reloadFirstPage();
			break;
		case R.id.id_select01:
			// 选择类型
			selectCategory(0);
			break;
		case R.id.id_select02:
			selectCategory(1);
			break;
		case R.id.id_select03:
			// 排序方式
			toggleSortPanel();
			break;
		case R.id.category_list:
			// The panel is visible when its background is clicked, so reselecting the same tab
			// closes it.
			selectCategory(currentCategory);
			break;
		case R.id.category_list02:
			// Likewise closes the visible sort panel.
			toggleSortPanel();
			break;
		}
	}

	/**
	 * Shows or hides the sort panel and highlights the third title. It always hides the category
	 * panel, so at most one panel is open.
	 */
	private void toggleSortPanel() {
		categoryLayout1.setVisibility(View.INVISIBLE);

		if (categoryLayout2.getVisibility() == View.VISIBLE) {
			categoryLayout2.setVisibility(View.INVISIBLE);
		} else {
			categoryLayout2.setVisibility(View.VISIBLE);
		}
		
		showSortSelected();
	}

	private void showSortSelected() {
		resetTypeColors();
		typeNameView3.setTextColor(0xFFd1eab6);
		typeIconView3.setImageResource(R.drawable.search_open);
	}

	/**
	 * Toggles the category panel for tab 0 or 1. Opening attaches that tab's adapters and new item
	 * listeners; closing just hides it. Either way the sort panel is hidden and the tab's title is
	 * highlighted.
	 */
	private void selectCategory(int tabIndex) {

		categoryLayout2.setVisibility(View.INVISIBLE);
		if (categoryLayout1.getVisibility() == View.VISIBLE) {
			categoryLayout1.setVisibility(View.INVISIBLE);
		} else {
			if (tabIndex == 0) {
				bigCategoryList.setAdapter(bigCategoryAdapter1);
				smallCategoryList.setAdapter(smallCategoryAdapter1);
			} else if (tabIndex == 1) {
				bigCategoryList.setAdapter(bigCategoryAdapter2);
				smallCategoryList.setAdapter(smallCategoryAdapter2);
			}

			categoryLayout1.setVisibility(View.VISIBLE);

			bigCategoryList
					.setOnItemClickListener(new BigCategoryListener(tabIndex));
			smallCategoryList
					.setOnItemClickListener(new SmallCategoryListener(tabIndex));
		}

		currentCategory = tabIndex;
		updateCategoryTitle(tabIndex);
	}

	/**
	 * resetTypeColors first returns all three titles to gray with the closed icon, so only the
	 * given tab stays highlighted.
	 */
	private void updateCategoryTitle(int tabIndex) {
		resetTypeColors();
		
		if (tabIndex == 0) {
			typeNameView1.setTextColor(0xFFd1eab6);
			typeIconView1.setImageResource(R.drawable.search_open);
		} else if (tabIndex == 1) {
			typeNameView2.setTextColor(0xFFd1eab6);
			typeIconView2.setImageResource(R.drawable.search_open);
		}
	}

	
	private void resetTypeColors() {
		typeNameView1.setTextColor(0xFF666666);
		typeNameView2.setTextColor(0xFF666666);
		typeNameView3.setTextColor(0xFF666666);

		typeIconView1.setImageResource(R.drawable.search_close);
		typeIconView2.setImageResource(R.drawable.search_close);
		typeIconView3.setImageResource(R.drawable.search_close);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Results that arrive after the activity started finishing are ignored.
		if (isFinishing()) {
			return false;
		}

		switch (msg.what) {
		case 8:
			CaiShangListBean data = (CaiShangListBean) msg.obj;
			// getPage() is taken as a total item count and divided by the page size of 15,
			// rounding up. For example, 31 gives 2 with remainder 1, so 3 pages, while 30 gives
			// exactly 2.
			totalPages = data.getPage() % 15 == 0 ? data.getPage()/15 : data.getPage()/15 + 1;
			// Saved as the cursor for the next request's time parameter.
			timeFilter = data.getNextPage();
			// The adapter is created on the first result and reused afterwards, so the list keeps
			// one adapter across reloads.
			if (resultAdapter == null) {
				resultAdapter = new ShopListAdapter(this, data.getItems());
				resultListView.setAdapter(resultAdapter);
			} else {
				Log.e(CaiShangListActivity.class.getSimpleName(), "handleMessage----updata");
				resultAdapter.setItems(data.getItems());
				resultAdapter.notifyDataSetChanged();
			}

			// Each first-page result also replaces tab 0's category tree and rebuilds its
			// adapters.
			allTypes1 = data.getAllType();
			refreshCategoryAdapters(0);
			break;
		case 9:
			CaiShangListBean loadmoreData = (CaiShangListBean) msg.obj;
			// Appends to the adapter built by an earlier flag 8 result.
			resultAdapter.appendItems(loadmoreData.getItems());
			break;
		// onGetData sends this after any result message, so updateLoadMoreState sees the
		// totalPages of the result it follows.
		case 11:
			refreshFinished();
			updateLoadMoreState();
			break;
		}
		return true;
	}

	/**
	 * Rebuilds a tab's big and small category adapters when its tree is non-empty. The sub-list
	 * shown is the one under the remembered big index, which must be a valid index into the new
	 * list because get is called with it.
	 */
	private void refreshCategoryAdapters(int tabIndex) {
		if (tabIndex == 0 && allTypes1 != null
				&& allTypes1.getTypes().size() > 0) {
			List<AllTypeItemBean> rawTypes = allTypes1.getTypes();
			bigCategoryAdapter1 = new CategoryAdapter(this, allTypes1.getTypes());
			smallCategoryAdapter1 = new RightCategoryAdapter(this, rawTypes.get(firstBigIndex).getSubTypes());
			bigCategoryAdapter1.setSelectedIndex(firstBigIndex);
			bigCategoryList.setAdapter(bigCategoryAdapter1);
			smallCategoryList.setAdapter(smallCategoryAdapter1);
		} else if (tabIndex == 1 && allTypes2 != null
				&& allTypes2.getTypes().size() > 0) {
			List<AllTypeItemBean> rawTypes = allTypes2.getTypes();
			bigCategoryAdapter2 = new CategoryAdapter(this, allTypes2.getTypes());
			smallCategoryAdapter2 = new RightCategoryAdapter(this, rawTypes.get(secondBigIndex).getSubTypes());
			bigCategoryAdapter2.setSelectedIndex(secondBigIndex);
			bigCategoryList.setAdapter(bigCategoryAdapter2);
			smallCategoryList.setAdapter(smallCategoryAdapter2);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down passes false as clearOnLoad for this one first-page request.
		clearOnLoad = false;
		reloadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		clearOnLoad = false;
		loadNextPage();
	}

	@Override
	public void onGetData(int flag, String data) {
		// On an empty response, flags 2 to 4 report a category failure and the others a general
		// one. handleLoadFailure then rolls back state for list requests.
		if (TextUtils.isEmpty(data)) {
			switch (flag) {
			case 2:
			case 3:
			case 4:
				postErrorMessage("获取分类数据失败");
				break;
			default:
				postErrorMessage("获取数据失败");
				break;
			}

			handleLoadFailure(flag);
		} else {
			switch (flag) {
			case 8:
			case 9:
				// Parsed list results go to the main thread as message 8 or 9; a result that
				// checkResult rejects is handled as a failure.
				CaiShangListBean caishangListData = ResponseParser
						.parseShangList(data);
				if (checkResult(caishangListData)) {
					Message msg = uiHandler.obtainMessage();
					msg.what = flag;
					msg.obj = caishangListData;
					uiHandler.sendMessage(msg);
				} else {
					handleLoadFailure(flag);
				}
				break;
			case 2:
				allTypes1 = ResponseParser.parseAllTypes(data);
				if (checkResult(allTypes1)) {
					uiHandler.sendEmptyMessage(flag);
				}
				break;
			}
		}
		// Sent for every outcome, so the pull indicator stops and the more-data state is
		// recomputed.
		uiHandler.sendEmptyMessage(11);
	}

	/**
	 * A failed next page (flag 9) decrements page so the same page is retried; a failed first page
	 * (flag 8) posts message 10.
	 */
	private void handleLoadFailure(int flag) {
		if (flag == 8) {
			uiHandler.sendEmptyMessage(10);
		} else if (flag == 9){
			page--;
		}
	}

	private void refreshFinished() {
		// Stamps the refresh header with the current time as month-day hour:minute and ends both
		// pull directions.
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}

	/**
	 * Resets page and the timeFilter cursor before fetching, so every reload starts from the first
	 * page.
	 */
	final void reloadFirstPage() {
		page = 1;
		timeFilter = "0";
		requestData();
	}

	private void loadNextPage() {
		// page is advanced before the request; requestData or handleLoadFailure roll it back if
		// the page cannot be fetched.
		page++;
		requestData();
	}

	private void updateLoadMoreState() {
		// With totalPages 3, page 2 still allows scroll loading and page 3 stops it; totalPages 0
		// before any result means no more data.
		if (page < totalPages) {
			refreshView.setHasMoreData(true);
		} else {
			refreshView.setHasMoreData(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel and only leaves the screen when none is open.
		if (categoryLayout1.getVisibility() == View.VISIBLE || categoryLayout2.getVisibility() == View.VISIBLE) {
			categoryLayout1.setVisibility(View.INVISIBLE);
			categoryLayout2.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is passed as the id extra. Shops of type "1" also get isDanpu set to false;
		// others get no such extra.
		if ("1".equals(((BusinessItem) parent.getItemAtPosition(position))
				.getShopType())) {
			Intent intent = new Intent();
			intent.setClass(this, CaiShangDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("isDanpu", false);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, CaiShangDetailActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}

	/**
	 * Moves the highlight in bigCategoryAdapter1, puts allTypes1's sub-types under the clicked
	 * item into smallCategoryAdapter1, and remembers the position for the tab. No request is made
	 * until a sub-type is chosen.
	 */
	class BigCategoryListener implements AdapterView.OnItemClickListener {

		int categoryType;

		public BigCategoryListener(int categoryType) {
			this.categoryType = categoryType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			smallCategoryAdapter1
					.setRegions(((AllTypeItemBean) allTypes1
							.getTypes().get(position)).getSubTypes());
			bigCategoryAdapter1.setSelectedIndex(position);
			if (categoryType == 0) {
				firstBigIndex = position;
			} else if (categoryType == 1) {
				secondBigIndex = position;
			}
		}
	}

	class SmallCategoryListener implements AdapterView.OnItemClickListener {
		int categoryType;

		public SmallCategoryListener(int categoryType) {
			this.categoryType = categoryType;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Records the small position and titles the tab with the name of its remembered big
			// category.
			if (categoryType == 0) {
				firstSmallIndex = position;
				typeNameView1.setText(((AllTypeItemBean) allTypes1.getTypes()
						.get(firstBigIndex)).getName());
			} else if (categoryType == 1) {
				secondSmallIndex = position;
				typeNameView2.setText(((AllTypeItemBean) allTypes1.getTypes()
						.get(secondBigIndex)).getName());
			}
			
			// The panel is open at this point, so this call closes it and keeps the tab
			// highlighted.
			selectCategory(categoryType);

			// The clicked row id becomes the category filter, and the sort order returns to "0"
			// before page 1 is reloaded.
			categoryId = String.valueOf(id);
			sortWay = "0";
			reloadFirstPage();
		}

	}

	class SortItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Closes the open sort panel before applying the choice.
			toggleSortPanel();

			// The row id, not the position, selects the order: id 1 gives "1", and anything else
			// gives "0".
			if (id == 1) {
				sortWay = "1";
			} else {
				sortWay = "0";
			}

			typeNameView3.setText(((Region2) parent.getItemAtPosition(position))
					.getName());
			reloadFirstPage();
		}
	}

}
