/*
 * Shows a paged, pull-to-refresh list of businesses for one category, with a two-level category
 * picker, a city selector, two sort tabs and three ad slots. onCreate reads the category id from
 * the launching Intent, then queues three requests on a three-thread pool: navigation categories,
 * the first list page and the ads. Each response comes back through onGetData with the tag its
 * RequestTask was given. onGetData parses the JSON and forwards successful beans to uiHandler,
 * whose handleMessage updates adapters and views on the handler's thread. Paging state (page,
 * totalPages, lastTime) and query inputs (categoryId, sortWay, coordinates, stored city id) are
 * shared fields that loadBusinessList reads each time it builds a request.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.privira.pts.adapter.BigCategoryAdapter;
import com.privira.pts.adapter.CaiShangListAdapter;
import com.privira.pts.adapter.SmallCategoryAdapter;
import com.privira.pts.data.newest.AdvertBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.AllTypeBean;
import com.privira.pts.data.newest.CaiShangItemBean;
import com.privira.pts.data.newest.CaiShangListBean;
import com.privira.pts.data.newest.CategoryBean;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.tools.ItemLinkClickListener;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.AreaSelectPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CaiShangListActivity extends XiaoCaiBaseActivity implements Handler.Callback,View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>{

	
	

	
	/**
	 * Pull-to-refresh wrapper; listView below is its inner list, so row and divider settings go to
	 * listView while refresh and load-more state go to this.
	 */
	private PullToRefreshListView refreshView;
	
	private ListView listView;
	private CaiShangListAdapter listAdapter;
	
	/**
	 * The left list holds top-level categories and the right list holds the subcategories of the
	 * selected one; both sit inside categoryLayout, which is shown or hidden rather than removed.
	 */
	private ListView bigCategoryList,smallCategoryList;
	private BigCategoryAdapter bigCategoryAdapter;
	private SmallCategoryAdapter smallCategoryAdapter;
	private LinearLayout categoryLayout;
	
	private MyLocationData myLocation;
	
	private Handler uiHandler;
	
	private TextView titleView;
	
	private ImageView searchIcon;
	private ImageView mapIcon;
	private ImageView backIcon;
	private RelativeLayout selectLayout;

	private TextView typeNameView;
	

	private AreaSelectPopup areaPopup;

	private LinearLayout areaLayout;
	private ImageView expandIcon;
	private TextView cityView;
	private TextView newestTab;
	private TextView hotTab;
	private ImageView advertImage1;
	private ImageView advertImage2;
	private ImageView advertImage3;

	
	/** 类型 */
	String categoryId;
	
	/**
	 * Replaced by the parsed navigation response; bindCategoryLists and both category listeners
	 * index into its types list.
	 */
	AllTypeBean allTypes = new AllTypeBean();
	/**
	 * Static, so the value outlives any single instance of this activity; used as the top-level
	 * index when the category lists are bound.
	 */
	public static int selectedBigIndex = 0;
	public static int selectedSmallIndex = 2;
	
	
	/**
	 * Every network request runs here; three threads let the navigation, list and ad requests from
	 * onCreate proceed at the same time.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	
	/** 当前页数 */
	private int page = 1;
	
	/** 共有多少页 */
	private int totalPages = 0;
	/** 上一页最后一条time */
	String lastTime = "0";

	
	/**
	 * Sent as "longitude,latitude" in each list request and passed to the detail screen; stays 0.0
	 * until the application location or the map screen supplies values.
	 */
	double longitude = 0.0,latitude = 0.0;
	
	/**
	 * Sent as the "other" parameter of the ad request and kept equal to categoryId, so the ads
	 * follow the current category.
	 */
	String otherId = "0";
	
	/**
	 * Sort parameter "way": "0" after choosing a subcategory, "1" for the hot tab, "2" for the
	 * newest tab.
	 */
	String sortWay = "0";
	/**
	 * Read by the next list request; pull gestures clear it so no progress dialog is shown, and
	 * loadBusinessList sets it back to true after queuing.
	 */
	boolean showProgress = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any request is queued, since onGetData posts every result to it.
		uiHandler = new Handler(this);
		setContentView(R.layout.activity_caishang_list);
		
		// The "id" extra serves as both the list category and the ad filter until a subcategory is
		// chosen.
		categoryId = getIntent().getStringExtra("id");
		otherId = categoryId;
		initViews();
		// The three loads are independent, so their responses may arrive in any order.
		loadNavigation();
	     loadBusinessList();
		loadAds();
	}
	
	@Override
	public void initViews() {
		// May be null when no location has been recorded; the coordinates then stay at 0.0.
		myLocation = ((MyApplication) getApplication()).locationData;

		if (myLocation != null) {
			latitude = myLocation.latitude;
			longitude = myLocation.longitude;
		}
		
		advertImage1 = (ImageView) findViewById(R.id.advert01);
		advertImage2 = (ImageView) findViewById(R.id.advert02);
		advertImage3 = (ImageView) findViewById(R.id.advert03);
		
		expandIcon = (ImageView) findViewById(R.id.id_expand_icon);
		areaLayout = (LinearLayout) findViewById(R.id.id_area);
		areaLayout.setOnClickListener(this);
		cityView = (TextView) findViewById(R.id.id_location_city);
		newestTab = (TextView) findViewById(R.id.laster_new);
		newestTab.setOnClickListener(this);
		hotTab = (TextView) findViewById(R.id.hot);
		hotTab.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		titleView.setText("");
		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		searchIcon = (ImageView) findViewById(R.id.iv_title_bar_3);
			searchIcon.setImageResource(R.drawable.cy_search_button);
		mapIcon = (ImageView)findViewById(R.id.iv_title_bar_2);

		typeNameView = (TextView) findViewById(R.id.type_name);
		
		selectLayout = (RelativeLayout) findViewById(R.id.id_select);
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshview);
		
		listView = (ListView) refreshView.getRefreshableView();
		
		categoryLayout = (LinearLayout) findViewById(R.id.category_list);
		bigCategoryList = (ListView) findViewById(R.id.list_big_category);
		smallCategoryList = (ListView) findViewById(R.id.list_small_category);
		
		
		refreshView.setOnRefreshListener(this);
		mapIcon.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		 bigCategoryList.setOnItemClickListener(new BigCategoryClickListener());
		 smallCategoryList.setOnItemClickListener(new SmallCategoryClickListener());
		 listView.setOnItemClickListener(new CaiShangItemClickListener());
		// The next page loads when the list is scrolled to its end, not by pulling up; pulling
		// down reloads page 1.
		refreshView.setScrollLoadEnabled(true);
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
		
		mapIcon.setImageResource(R.drawable.map_see_button);
		backIcon.setImageResource(R.drawable.ic_back_1);
		// The city for this screen is cached in preferences; when it is absent, it is derived once
		// here and its id is stored under "caishang_city_id", which loadBusinessList reads.
		String city = PrefsUtil.getString("caishang_city");//caishang_city
		if (TextUtils.isEmpty(city)) {
			city = MyApplication.getCity();
			CityDbAdapter dbAdapter = new CityDbAdapter(this, "pts_lscy.db", "china_city");
			dbAdapter.openDatabase();

			// With a known city name, the id is looked up in the bundled city database; otherwise
			// the general "city_id" preference is reused and its name is read back from the
			// database for display.
			if (!TextUtils.isEmpty(city)) {
				String cityId = dbAdapter.findCityId(city);
				PrefsUtil.putString("caishang_city_id", cityId);
			} else {
				String cityId = PrefsUtil.getString("city_id");
				PrefsUtil.putString("caishang_city_id", cityId);
				city = dbAdapter.getCityName(cityId);
			}
			dbAdapter.close();
		}
		cityView.setText(city);
		areaPopup = new AreaSelectPopup(this, R.layout.area_on_main_select);
		areaPopup.setAreaType(8);
	}
	
	/**
	 * Title bar buttons, the city area, the category toggle and both sort tabs all route here;
	 * each sort tab highlights itself, sets its sort value and restarts from page 1.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_title_bar_1:
			onBackPressed();
			break;
		case R.id.iv_title_bar_2:
			Intent locateActivity = new Intent(this,CaiShangLocateActivity.class);
			// Request code 5 is handled in onActivityResult as new map coordinates.
			startActivityForResult(locateActivity, 5);
			break;
		case R.id.id_area:
			Intent cityIntent = new Intent(this,SwitchCityActivity.class);
			cityIntent.putExtra("type", 8);
			// Request code 6 comes back with the picked city name in the "city" extra.
			startActivityForResult(cityIntent, 6);
			break;
		case R.id.id_select :
		case R.id.category_list : 
		{
			toggleCategoryList();
			break;
		}
		case R.id.laster_new : {
			highlightTab(newestTab);
			sortWay = "2";
			reloadFirstPage();
			break;
		}
		case R.id.hot : {
			highlightTab(hotTab);
			sortWay = "1";
			reloadFirstPage();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * onBackPressed checks the same visibility, so an open panel is closed before the activity is
	 * left.
	 */
	private void toggleCategoryList() {
		if(categoryLayout.getVisibility()==View.VISIBLE){
			categoryLayout.setVisibility(View.INVISIBLE);
		}else{
			categoryLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Pulling down restarts from page 1 without the progress dialog.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgress = false;
		reloadFirstPage();
	}
	
	/**
	 * Moves to the next page without the progress dialog; loadNextPage increments page before the
	 * request and failures roll it back.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//turn to next page
		showProgress = false;
		loadNextPage();
	}


	/**
	 * The response arrives in onGetData with tag 10 and fills allTypes; when offline only an error
	 * message is posted and the category lists stay empty.
	 */
	private void loadNavigation() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> querys = new ArrayList<NameValuePair>();
			querys.add(new BasicNameValuePair("more", "1"));
			executor.execute(new RequestTask(10, 300, true, "http://api.shop.example/api/?action=business&control=nav", querys, this));
		} else {
			postErrorMessage("");
		}
	}
	
	/**
	 * 加载广告
	 */
	private void loadAds(){
		// Tag 11 request; otherId is read when this runs, so calling it right after otherId
		// changes fetches ads for the new category.
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> querys = new ArrayList<NameValuePair>();
			querys.add(new BasicNameValuePair("pid", "3"));
			querys.add(new BasicNameValuePair("other", otherId));
			
			executor.execute(new RequestTask(11, 0, false, "http://api.shop.example/api/?action=ad&control=list", querys, this));
		} else {
			postErrorMessage("");
		}
	}
	
	
	/**
	 * Receives the tag given to RequestTask and the raw response body. An empty body, or a list
	 * response that fails checkResult, goes through handleLoadFailure. Every call, whether it
	 * succeeds or not, ends by sending message 3 so the refresh indicators stop and the load-more
	 * state is recomputed.
	 */
	@Override
	public void onGetData(final int tag, String json) {
		if (TextUtils.isEmpty(json)) {
			switch (tag) {
			case 10:
				postErrorMessage("");
				break;
			default:
				postErrorMessage("");
				break;
			}
			handleLoadFailure(tag);
		} else {
			Message msg;
			switch (tag) {
			// Tag 1 is the first page and tag 2 a following page; both use the same list format,
			// and handleMessage decides whether to replace the rows or append them.
			case 1:
			case 2:{
				CaiShangListBean bean = ResponseParser.parseShangList(json);
				if (checkResult(bean)) {
					msg = uiHandler.obtainMessage();
					msg.what = tag;
					msg.obj = bean;
					uiHandler.sendMessage(msg);
				} else {
					handleLoadFailure(tag);
				}
			}
				break;
			case 10:{
				// allTypes is assigned here before message 10 is sent; the message carries no
				// payload, so bindCategoryLists reads the field.
				allTypes = ResponseParser.parseAllTypes(json);
				if(checkResult(allTypes)){
					uiHandler.sendEmptyMessage(tag);
				}
			}
				break;
				
			case 11:{
				AdvertListBean advertList = ResponseParser.parseAdvertList(json);
				if (checkResult(advertList)) {
					Message message = Message.obtain();
					message.what = 11;
					message.obj = advertList;
					uiHandler.sendMessage(message);
				} else {
					postErrorMessage("");
				}
			}
				break;
			default:
				break;
			}
		}
		// Sent for every tag, the navigation and ad responses included.
		uiHandler.sendEmptyMessage(3);
	}
	
	/**
	 * Closes both the pull-down and load-more indicators whichever one was active, and stamps the
	 * refresh label with the current time.
	 */
	private void finishRefresh() {
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime(""));
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}
	
	/**
	 * lastTime goes back to "0" together with page 1, so the first-page request does not carry the
	 * previous list's time value.
	 */
	private void reloadFirstPage() {
		page = 1;
		lastTime = "0";
		loadBusinessList();
	}
	
	/**
	 * Example: on page 2 of 3, reaching the end sets page to 3 and sends tag 2; if that response
	 * fails, handleLoadFailure puts page back to 2.
	 */
	private void loadNextPage() {
		page++;
		loadBusinessList();
	}
	
	/**
	 * A failed following page undoes the increment from loadNextPage so the same page is asked for
	 * again; a failed first page sends message 4 to uiHandler instead.
	 */
	private void handleLoadFailure(int tag) {
		if (tag == 1) {
			uiHandler.sendEmptyMessage(4);
		} else if (tag == 2) {
			page--;
		}
	}
	
	/**
	 * Load-more stays enabled only while the current page is below the computed page count; with
	 * totalPages at 0 it is always off.
	 */
	private void updateLoadMoreState() {
		if (page < totalPages) {
			refreshView.setHasMoreData(true);
		} else {
			refreshView.setHasMoreData(false);
		}
	}


	/**
	 * Builds the list query from the current shared state; page 1 is sent with tag 1 and replaces
	 * the list, while later pages use tag 2 and append.
	 */
	private void loadBusinessList() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> querys = new ArrayList<NameValuePair>();
			String cityId = PrefsUtil.getString("caishang_city_id");
			// Without a stored city id, the city filter is left out of the query.
			if(!TextUtils.isEmpty(cityId))
			querys.add(new BasicNameValuePair("city_id", cityId));
			querys.add(new BasicNameValuePair("uid",PrefsUtil.getString("user_id")));
			querys.add(new BasicNameValuePair("token",PrefsUtil.getString("token")));
			querys.add(new BasicNameValuePair("id",categoryId+""));
			querys.add(new BasicNameValuePair("location",(longitude+","+latitude)));
			querys.add(new BasicNameValuePair("page", page+""));
			// The page size of 15 here matches the divisor used for totalPages in handleMessage.
			querys.add(new BasicNameValuePair("num", "15"));
			querys.add(new BasicNameValuePair("time", lastTime));
			querys.add(new BasicNameValuePair("way", sortWay));
			
			
			if(page==1)
				executor.execute(new RequestTask(1, 300, showProgress, "http://api.shop.example/api/?action=business&control=list", querys, this));
			else
				executor.execute(new RequestTask(2, 0, showProgress, "http://api.shop.example/api/?action=business&control=list", querys, this));
			// Reset after queuing, so only the request started by a pull gesture skips the dialog.
			showProgress = true;//恢复默认显示加载框
		} else {
			// Offline, a next-page attempt is rolled back and message 3 is still sent so the
			// refresh indicators close.
			postErrorMessage("");
			if (page > 1) {
				page--;
			}
			uiHandler.sendEmptyMessage(3);
		}
	}
	
	
	
	/**
	 * Runs on uiHandler's thread and returns false without touching views once the activity is
	 * finishing, since responses can arrive after the user has left.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (isFinishing()) {
			return false;
		}
		switch (msg.what) {
			case 1: {
				CaiShangListBean bean = (CaiShangListBean) msg.obj;
				// Ceiling division by the page size: a total of 31 gives 31/15 = 2 plus 1 = 3
				// pages, 30 gives exactly 2, and 0 gives 0.
				totalPages = bean.getTotal()%15==0?bean.getTotal()/15:bean.getTotal()/15+1;//每页加载15个
				// Only a first-page response sets the time value; following pages send the same
				// one, so every page of one listing shares it.
				lastTime = bean.getTime();
				// The adapter is created once; later first-page loads swap its data in place.
				if (listAdapter==null) {
					listAdapter = new CaiShangListAdapter(this, bean.getList());
					listView.setAdapter(listAdapter);
				} else {
					Log.e(CaiShangListActivity.class.getSimpleName(), "handleMessage----updata");
					listAdapter.setData(bean.getList());
					listAdapter.notifyDataSetChanged();
				}
			}
			break;
			case 2: {
				CaiShangListBean bean = (CaiShangListBean) msg.obj;
				listAdapter.addData(bean.getList());
			}
			break;
			// Arrives after every response and after an offline list attempt.
			case 3: {
				finishRefresh();
				updateLoadMoreState();
			}
			break;
			case 10:{
				bindCategoryLists();
			}
			break;
			case 11:{
			List<AdvertBean> advertList = ((AdvertListBean) msg.obj).getAdverts();
			// All three slots get their placeholders back and lose their click handlers first, so
			// a slot with no matching ad does not keep an earlier one.
			clearAdImages();
			for (int i = 0; advertList != null && i < advertList.size(); i++) {
				AdvertBean advert = advertList.get(i);
				// Position "2" fills the first slot, "3" the second and "4" the third; other
				// positions are ignored, and a later ad with the same position overwrites an
				// earlier one.
				if ("2".equals(advert.getPosition())) {
					ImageLoader.getInstance().displayImage("http://api.shop.example/" + advert.getImage(), advertImage1);
					advertImage1.setOnClickListener(new ItemLinkClickListener(this, advert));
				} else if ("3".equals(advert.getPosition())) {
					ImageLoader.getInstance().displayImage("http://api.shop.example/"+advert.getImage(), advertImage2);
					advertImage2.setOnClickListener(new ItemLinkClickListener(this, advert));
				} else if ("4".equals(advert.getPosition())) {
					ImageLoader.getInstance().displayImage("http://api.shop.example/"+advert.getImage(), advertImage3);
					advertImage3.setOnClickListener(new ItemLinkClickListener(this, advert));
				}
			}
		}
			break;
			
		default:
			break;
		}

		return true;
	}
	
	private void clearAdImages() {
		advertImage1.setOnClickListener(null);
		advertImage2.setOnClickListener(null);
		advertImage3.setOnClickListener(null);
		advertImage1.setImageResource(R.drawable.default_320x242);
		advertImage2.setImageResource(R.drawable.default_270x116);
		advertImage3.setImageResource(R.drawable.default_270x116);
	}
	
	
	/**
	 * Builds new adapters each time navigation data arrives; the subcategory list shows the
	 * children of the top-level entry at selectedBigIndex.
	 */
	private void bindCategoryLists() {
		bigCategoryAdapter = new BigCategoryAdapter(this, allTypes.getTypes());
		smallCategoryAdapter = new SmallCategoryAdapter(this, ((CategoryBean) allTypes.getTypes().get(selectedBigIndex)).getSubTypes());
		bigCategoryAdapter.setSelectedIndex(selectedBigIndex);
		bigCategoryList.setAdapter(bigCategoryAdapter);
		smallCategoryList.setAdapter(smallCategoryAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results change nothing; both handled cases reload page 1 so the list reflects
		// the new location or city.
		if (resultCode == RESULT_OK) {
			if (requestCode == 5) {//定位
				longitude = data.getDoubleExtra("x",0.0);
				latitude = data.getDoubleExtra("y", 0.0);
				reloadFirstPage();
			}else if (requestCode==6) {
				String cityObj = data.getStringExtra("city");
				cityView.setText(cityObj);
				reloadFirstPage();
			}
		}
	}
	
	/**
	 * Sets the category label and both sort tabs to gray, then colors the given view, so only that
	 * one of the three stays highlighted.
	 */
	private void highlightTab(TextView view) {
		typeNameView.setTextColor(0xff666666);
		newestTab.setTextColor(0xff666666);
		hotTab.setTextColor(0xff666666);
		view.setTextColor(0xffd1eab6);
	}
	
	/**
	 * Back first hides an open category panel; the activity closes only when the panel is already
	 * hidden.
	 */
	@Override
	public void onBackPressed() {
		if(categoryLayout.getVisibility()==View.VISIBLE){
			categoryLayout.setVisibility(View.INVISIBLE);
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Opens the detail screen with the row id and the current coordinates as "x" and "y".
	 */
	class CaiShangItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(CaiShangListActivity.this, CaiShangDetailActivity.class);
			intent.putExtra("id", id);
			CaiShangItemBean xcBean = (CaiShangItemBean) parent.getItemAtPosition(position);
				intent.putExtra("x", longitude);
				intent.putExtra("y", latitude);
			startActivity(intent);
		}
		
	}
	
	
	/**
	 * Tapping a top-level category only swaps the subcategory list and records the selection; the
	 * business list reloads only once a subcategory is chosen.
	 */
	class BigCategoryClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			smallCategoryAdapter.setData(((CategoryBean) allTypes.getTypes().get(position)).getSubTypes());
			bigCategoryAdapter.setSelectedIndex(position);
			selectedBigIndex = position;
		}

	}
	
	
	/**
	 * Choosing a subcategory shows its parent's name on the category label, closes the panel and
	 * switches both the list category and the ad filter to the row id. It then resets sorting to
	 * "0" and reloads page 1 and the ads.
	 */
	class SmallCategoryClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectedSmallIndex = position;
			typeNameView.setText(((CategoryBean) allTypes.getTypes().get(selectedBigIndex)).getName());
			highlightTab(typeNameView);
			toggleCategoryList();
			categoryId = String.valueOf(id);//小分类的
			otherId = String.valueOf(id);
			sortWay = "0";
			reloadFirstPage();
			loadAds();
		}

	}
}
