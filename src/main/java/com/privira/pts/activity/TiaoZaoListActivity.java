/*
 * Shows a paged, pull-to-refresh list of flea-market goods, with a two-level category picker, sort
 * tabs and three ad slots. onCreate starts three requests on a three-thread pool: categories (code
 * 10), the first goods page (code 1) and ads (code 11). onGetData parses each response and posts a
 * message to handler, which was created in onCreate, so handleMessage updates the views on the
 * main thread. Every response also posts message 3, which ends the refresh indicators and updates
 * the has-more flag. resetAndLoad and loadMore manage page, pageCount and lastTime. Page 1
 * replaces the list, and later pages use code 2 to append to it.
 */
package com.privira.pts.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.adapter.RegionAdapter;
import com.privira.pts.adapter.RegionListAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.AdvertItemBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.AllTypeBean;
import com.privira.pts.data.newest.CaiShangListBean;
import com.privira.pts.data.newest.TypeItemBean;
import com.privira.pts.tools.ItemLinkClickListener;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 跳蚤主页
 *
 */
public class TiaoZaoListActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Static, so the chosen top-level category survives across instances. showCategories uses it
     * to index allTypes.getTypes(), so it must stay within the current type list.
     */
    public static int selectedBigIndex = 0;
    public static int selectedSmallIndex = 2;
    /**
     * Read from the application once in initView; when it is null, latitude and longitude stay at
     * 0 and "0.0,0.0" is sent as the location.
     */
    private MyLocationData location;

	private Handler handler;
	private TextView titleView;
	private ImageView backButton;
	private ImageView searchButton;
	private ImageView mapButton;
	private PullToRefreshListView refreshList;
	private ListView goodsListView;
	private com.privira.pts.adapter.ShopListAdapter goodsAdapter;

	// 广告栏
	private ImageView topAdvert;
	private ImageView midAdvert;
	private ImageView bottomAdvert;

	// 分类栏
	private LinearLayout categoryLayout;
	private RelativeLayout selectLayout;
	private TextView typeNameView;
	private TextView latestTab;
	private TextView hotTab;

	private ListView bigCategoryList;
	private RegionListAdapter bigCategoryAdapter;
  private ListView smallCategoryList;
  private RegionAdapter smallAdapter;

	// 搜索
	private ClearEditText filterEdit;

	AllTypeBean allTypes = new AllTypeBean();
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * page is 1-based. pageCount is derived from the first-page response in handleMessage case 1,
	 * and the two are compared in updateLoadMoreState.
	 */
	private int page = 1;
	private int pageCount = 0;

	int categoryId = 0;
	/**
	 * Reset to "0" by resetAndLoad. The first-page response replaces it with getNextPage, and it
	 * is sent as the "time" parameter with every goods request.
	 */
	String lastTime = "0";
	double latitude = 0;
	double longitude = 0;

	/**
	 * Sent as "other" with the ad request. A small-category click sets it to that category's id,
	 * so the ads follow the chosen category.
	 */
	String otherParam = "0";

	/**
	 * Sent as "way": "2" after the latest tab, "1" after the hot tab, and "0" after a category is
	 * picked.
	 */
	private String sortWay = "0";
	/**
	 * Requests use the cache flag until the first pull; either pull handler clears it for the rest
	 * of the activity's life.
	 */
	private boolean useCache = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler(this);

		setContentView(R.layout.activity_caishang_list);

		 this.categoryId = getIntent().getIntExtra("id", 0);

		initView();

		// The three requests run concurrently on the pool, so their responses may arrive in any
		// order.
		requestCategories();
		requestGoods();
		requestAds();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
	  location = ((MyApplication) getApplication()).locationData;
      if(location!=null){
          latitude = location.latitude;
          longitude = location.longitude;
      }
        

		// 广告
		topAdvert = (ImageView) findViewById(R.id.advert01);
		midAdvert = (ImageView) findViewById(R.id.advert02);
		bottomAdvert = (ImageView) findViewById(R.id.advert03);

		latestTab = (TextView)findViewById(R.id.laster_new);
		latestTab.setOnClickListener(this);
		hotTab = (TextView)findViewById(R.id.hot);
		hotTab.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		titleView.setText("跳蚤市集");
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		searchButton = (ImageView) findViewById(R.id.iv_title_bar_3);
		searchButton.setImageResource(R.drawable.cy_search_button);
		mapButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		typeNameView = (TextView)findViewById(R.id.type_name);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		selectLayout = (RelativeLayout)findViewById(R.id.id_select);

		refreshList = (PullToRefreshListView) findViewById(R.id.refreshview);
		goodsListView = (ListView) refreshList.getRefreshableView();

		categoryLayout = (LinearLayout)findViewById(R.id.category_list);
		bigCategoryList = (ListView) findViewById(R.id.list_big_category);
		smallCategoryList = (ListView) findViewById(R.id.list_small_category);

		refreshList.setOnRefreshListener(this);

		mapButton.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);

		bigCategoryList.setOnItemClickListener(new BigCategoryClickListener());
		smallCategoryList.setOnItemClickListener(new SmallCategoryClickListener());
		goodsListView.setOnItemClickListener(new DetailItemClickListener());

		// More goods load on scrolling rather than on pull-up, and pulling down refreshes from
		// page 1.
		refreshList.setScrollLoadEnabled(true);
		refreshList.setPullLoadEnabled(false);
		refreshList.setPullRefreshEnabled(true);
		goodsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		goodsListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		goodsListView.setDivider(new ColorDrawable(0xffcccccc));
		goodsListView.setDividerHeight(1);
		goodsListView.setCacheColorHint(Color.TRANSPARENT);

		mapButton.setImageResource(R.drawable.map_see_button);
		backButton.setImageResource(R.drawable.ic_back_1);
		
		// The map button and the area selector are hidden, and INVISIBLE views take no clicks.
		mapButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.id_area).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			onBackPressed();
			break;

		case R.id.iv_title_bar_2:
			startActivityForResult(new Intent(this,
					CaiShangLocateActivity.class), 5);
			break;
		case R.id.iv_title_bar_3:
			showFilter();
			break;
		// The header and the category overlay itself both toggle the overlay.
		case R.id.id_select:
		case R.id.category_list:
			 toggleCategory();
			break;
		case R.id.laster_new:
			highlightTab(latestTab);
			sortWay = "2";
			resetAndLoad();
			break;
		case R.id.hot:
			highlightTab(hotTab);
			sortWay = "1";
			resetAndLoad();
			break;
		default:
			break;
		}
	}
	/**
	 * Only shows the filter field; nothing in this class hides it again.
	 */
	private void showFilter(){
		if(filterEdit.getVisibility() == View.INVISIBLE){
			filterEdit.setVisibility(View.VISIBLE);
		}
		
	}
	private void toggleCategory(){
		if(categoryLayout.getVisibility()==View.VISIBLE){
			categoryLayout.setVisibility(View.INVISIBLE);
		}else{
			categoryLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		useCache = false;
		resetAndLoad();
	}

	// 上啦加载
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		useCache = false;
		loadMore();
	}

	private void requestCategories() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			executor.execute(new RequestTask(10,
					300, true, "http://server.example/api/?action=flea&control=nav", params, this));
		} else {
			toast("请连接网络!");
		}
	}

	private void requestAds() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pid", "4"));
			params.add(new BasicNameValuePair("other", this.otherParam));
			executor.execute(new RequestTask(11,
					0, false, "http://server.example/api/?action=ad&control=list", params, this));
		} else {
			toast("请连接网络!");
		}
	}

	@Override
	public void onGetData(int reqCode, String json) {
		// An empty response still goes through handleRequestFailure and then message 3, so paging
		// state and refresh indicators are handled the same way as for a rejected response.
		if (TextUtils.isEmpty(json)) {
			switch (reqCode) {
			case 10:
				toast("获取分类数据失败");
				break;
			default:
				toast("获取数据失败");
				break;
			}
			handleRequestFailure(reqCode);
		} else {
			switch (reqCode) {
			case 1:
			case 2:
				CaiShangListBean caishanglist = ResponseParser
						.parseShangList(json);
				if (checkResult(caishanglist)) {
					Message msg = handler.obtainMessage();
					msg.what = reqCode;
					msg.obj = caishanglist;
					handler.sendMessage(msg);
				} else {
					handleRequestFailure(reqCode);
				}
				break;
			case 10:
				allTypes = ResponseParser.parseAllTypes(json);
				// A rejected category response posts nothing, so the picker lists stay empty.
				if (checkResult(allTypes)) {
                    handler.sendEmptyMessage(reqCode);
                }
				break;

			case 11:
				AdvertListBean list = ResponseParser.parseAdvertList(json);
                if (checkResult(list)) {
                    Message msg = Message.obtain();
                    msg.what = 11;
                    msg.obj = list;
                    handler.sendMessage(msg);
                }else{
                    toast("获取广告数据失败!");
                }
				break;

			default:
				break;
			}
		}
		// Posted after every response, success or failure, so the pull and scroll indicators
		// always finish.
		handler.sendEmptyMessage(3);
	}

	@SuppressLint("SimpleDateFormat")
	private void finishRefresh() {
		refreshList.setLastUpdatedLabel(NetworkUtils
				.getSystemTime("MM-dd HH:mm"));
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	private void resetAndLoad() {
		page = 1;
		lastTime = "0";
		requestGoods();
	}

	private void loadMore() {
		page++;
		requestGoods();
	}

	/**
	 * Code 1 sends message 4, which handleMessage ignores. Code 2 undoes the increment from
	 * loadMore so the next scroll asks for the same page again.
	 */
	private void handleRequestFailure(int reqCode) {
		if (reqCode == 1) {
			handler.sendEmptyMessage(4);
		} else if (reqCode == 2) {
			page--;
		}
	}

	private void updateLoadMoreState() {
		// For example, page 2 with pageCount 3 keeps scroll loading on, while page 3 turns it off.
		if (page < pageCount) {
			refreshList.setHasMoreData(true);
		} else {
			refreshList.setHasMoreData(false);
		}
	}

	private void requestGoods() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", this.categoryId + ""));
			params.add(new BasicNameValuePair("location", longitude + ","
					+ latitude));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("num",
					"15"));
			params.add(new BasicNameValuePair("time", lastTime));
			params.add(new BasicNameValuePair("way", this.sortWay));

			// The only differences between the branches are the request code (1 replaces the list,
			// 2 appends to it) and the second constructor argument.
			if (page == 1) {
				executor.execute(new RequestTask(1,
						300, this.useCache,
						"http://server.example/api/?action=flea&control=list", params,
						this));
			} else {
				executor.execute(new RequestTask(2,
						0, this.useCache, "http://server.example/api/?action=flea&control=list",
						params, this));
			}
		} else {
			toast("请连接网络!");
			// Offline, a failed load-more still undoes its page increment, and message 3 is posted
			// so the spinner stops.
			if (page > 1) {
				page--;
			}
			handler.sendEmptyMessage(3);
		}
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive while the activity is finishing are dropped before any view is
		// touched.
		if (isFinishing()) {
			return false;
		}

		switch (msg.what) {
		case 11:
            AdvertListBean advertList = (AdvertListBean) msg.obj;
            List<AdvertItemBean> adverts = advertList.getAdverts();

            // Each slot goes back to its placeholder and loses its click listener first, so a slot
            // with no matching ad in this response does not keep a stale image or link.
            resetAdverts();

            for (int i = 0; adverts != null && i < adverts.size(); i++) {
                AdvertItemBean advert = adverts.get(i);

                // The description picks the slot: "2" is top, "3" is middle and "4" is bottom;
                // adverts with any other description are skipped.
                if ("2".equals(advert.getDescription())) {
                    ImageLoader.getInstance().displayImage(
                            "http://server.example/" + advert.getName(), this.topAdvert);
                    topAdvert.setOnClickListener(new ItemLinkClickListener(this, advert));
                } else if ("3".equals(advert.getDescription())) {
                    ImageLoader.getInstance().displayImage(
                            "http://server.example/" + advert.getName(), this.midAdvert);
                    midAdvert.setOnClickListener(new ItemLinkClickListener(this, advert));
                } else if ("4".equals(advert.getDescription())) {
                    ImageLoader.getInstance().displayImage(
                            "http://server.example/" + advert.getName(), this.bottomAdvert);
                    bottomAdvert.setOnClickListener(new ItemLinkClickListener(this, advert));
                }
            }
			break;
		case 1:
			CaiShangListBean caishanglist = (CaiShangListBean) msg.obj;
			// getPage is divided by the fixed page size of 15 and rounded up: 32 gives 32 / 15 + 1
			// = 3 pages, and 30 gives exactly 2.
			this.pageCount = caishanglist.getPage() % 15 == 0 ? (caishanglist
					.getPage() / 15) : (caishanglist.getPage() / 15 + 1);
			this.lastTime = caishanglist.getNextPage();

			// The first successful first-page response creates the adapter; later refreshes
			// replace its items in place.
			if (goodsAdapter == null) {
				goodsAdapter = new com.privira.pts.adapter.ShopListAdapter(this,
						caishanglist.getItems());
				goodsAdapter.setEnabled(false);
				goodsListView.setAdapter(goodsAdapter);
			} else {
				goodsAdapter.setItems(caishanglist.getItems());
			}
			break;
		case 2:
			CaiShangListBean moreCaiShangList = (CaiShangListBean) msg.obj;
			// Appending depends on a first page having already created goodsAdapter.
			this.goodsAdapter.appendItems(moreCaiShangList.getItems());
			break;
		case 3:
			finishRefresh();
			updateLoadMoreState();
			break;

		case 4:
			break;

		case 10:
			showCategories();
			break;

		default:
			break;
		}

		return true;
	}

	private void resetAdverts() {
		topAdvert.setOnClickListener(null);
		midAdvert.setOnClickListener(null);
		bottomAdvert.setOnClickListener(null);

		topAdvert.setImageResource(R.drawable.default_320x242);
		midAdvert.setImageResource(R.drawable.default_270x116);
		bottomAdvert.setImageResource(R.drawable.default_270x116);
	}

	private void showCategories() {
		this.bigCategoryAdapter = new RegionListAdapter(this,
				allTypes.getTypes());
		this.smallAdapter = new RegionAdapter(this,
			    ((TypeItemBean) allTypes.getTypes().get(selectedBigIndex)).getChildren());
		bigCategoryAdapter.setSelectedIndex(selectedBigIndex);
		bigCategoryList.setAdapter(bigCategoryAdapter);
		smallCategoryList.setAdapter(smallAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 5 /* CaiShangLocateActivity.class */) {
			    // The picked coordinates come back as "y" for latitude and "x" for longitude, each
			    // defaulting to 0, and the list reloads from page 1.
			    latitude = data.getDoubleExtra("y",
						0);
			    longitude = data.getDoubleExtra("x",
						0);
				resetAndLoad();
			}
		}
	}

	/**
	 * Choosing a top-level category only swaps the child list and remembers the index; nothing is
	 * loaded until a child is chosen.
	 */
	class BigCategoryClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			smallAdapter.setRegions(((TypeItemBean) allTypes.getTypes().get(position)).getChildren());
			bigCategoryAdapter.setSelectedIndex(position);
			selectedBigIndex = position;
		}
	}

	class SmallCategoryClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			selectedSmallIndex = position;
			typeNameView.setText(((TypeItemBean) allTypes.getTypes().get(selectedBigIndex)).getName());
			highlightTab(typeNameView);
			toggleCategory();
			// The adapter's row id becomes both the goods category and the ad filter. The sort is
			// reset to "0", and goods reload from page 1 while ads are requested again.
			categoryId = (int) id;
			otherParam = String.valueOf(id);
			sortWay = "0";
			resetAndLoad();
			requestAds();
		}
	}

	class DetailItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(TiaoZaoListActivity.this, CaiShangDetailActivity.class);
			// The row id is passed as a long extra under "id", with "isDanpu" set to false.
			intent.putExtra("id", id);
			intent.putExtra("isDanpu", false);
			startActivity(intent);
		}
	}
	/**
	 * Every tab is greyed out first, so exactly one of the three shows the highlight colour.
	 */
	private void highlightTab(TextView tab) {
		typeNameView.setTextColor(0xff666666);
		latestTab.setTextColor(0xff666666);
		hotTab.setTextColor(0xff666666);
		tab.setTextColor(0xffd1eab6);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow also interrupts tasks that are already running, not just queued ones.
		executor.shutdownNow();
	}

	@Override
	public void onBackPressed() {
	    // When the category overlay is open, back closes it instead of leaving the screen.
	    if(categoryLayout.getVisibility()==View.VISIBLE){
            categoryLayout.setVisibility(View.INVISIBLE);
        }else{
            super.onBackPressed();
        }
	}
}
