/*
 * Lets the user pick a place on a Baidu map and confirm its address. Four sources feed the shared
 * address field: the first location fix after a locate request, a tap on the map (reverse-geocoded
 * asynchronously), a tap on a map POI, and a chosen search suggestion. All of these except the POI
 * tap also move the marker and currentLatLng. The confirm button hands the latest address to
 * AskLocationDialog, returnLocation sends currentLatLng back as the activity result, and onDestroy
 * tears down the listeners that initView registers.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.privira.pts.adapter.SuggestionAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.widget.AskLocationDialog;

/*
 * 商家地址选择
 */
public class CaiShangLocateActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapClickListener,
		InfoWindow.OnInfoWindowClickListener, OnGetGeoCoderResultListener,
		OnGetSuggestionResultListener {

	private ImageView backButton;// 返回按钮
	private ImageView searchButton;// 搜索按钮
	private ImageView mapIconButton;
	private ImageView relocateButton;// 重定位按钮
	private TextView addressText;//地址
	private MapView mapView;//百度地图
	private TextView confirmButton;//确定
	ListView suggestionList;
	
	private BaiduMap baiduMap;//地图
	private LayoutInflater inflater;
	
	LocationClient locationClient;
	/**
	 * Gates onReceiveLocation: only a fix that arrives while this is true is applied, after which
	 * it is cleared and the client stopped. It starts true so the first fix after opening centres
	 * the map.
	 */
	boolean locatePending = true;// 是否需要定位到当前位置
	
	GeoCoder geoCoder = null;
	
	/**
	 * Overwritten by whichever source reports last; the confirm dialog shows this value.
	 */
	String address = "";
	
	SuggestionSearch suggestionSearch = null;// 建议搜索服务
	private AutoCompleteTextView searchInput = null;// 搜索关键字输入窗口
	private SuggestionAdapter suggestionAdapter = null;// 适配器
	
	/**
	 * Stays at (0, 0) until a location fix, map tap or suggestion choice replaces it;
	 * returnLocation reports whatever it holds.
	 */
	LatLng currentLatLng = new LatLng(0.0, 0.0);// 当前位置
	
	AskLocationDialog confirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once and reused for every confirm tap; onDestroy dismisses it.
		confirmDialog = new AskLocationDialog(this,
				R.style.DailyDiscountTypeDialogStyle);
		setContentView(R.layout.activity_caishang_location);
		initView();
	}

	@Override
	public void initView() {
		inflater = LayoutInflater.from(this);
		suggestionList = (ListView) findViewById(R.id.address);
		suggestionList.setOnItemClickListener(new SuggestionClickListener());//设置触发监听事件
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		backButton.setImageResource(R.drawable.ic_back_1);//返回按钮
		searchButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		searchButton.setImageResource(R.drawable.cy_search_button);//搜索按钮
		mapIconButton = (ImageView) findViewById(R.id.iv_2);
		relocateButton = (ImageView) findViewById(R.id.iv_3);
		addressText = (TextView) findViewById(R.id.tv_1);
		mapView = (MapView) findViewById(R.id.bmap);
		confirmButton = (TextView) findViewById(R.id.determine_location);
		backButton.setOnClickListener(CaiShangLocateActivity.this);//注册监听事件
		searchButton.setOnClickListener(CaiShangLocateActivity.this);
		mapIconButton.setOnClickListener(CaiShangLocateActivity.this);
		relocateButton.setOnClickListener(CaiShangLocateActivity.this);
		addressText.setOnClickListener(CaiShangLocateActivity.this);
		confirmButton.setOnClickListener(CaiShangLocateActivity.this);		
		//---- 地图部分
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory
						.fromResource(R.drawable.locate_blue));
		baiduMap.setMyLocationConfigeration(myLocationConfiguration);// 设置自定义定位图标
		baiduMap.setMyLocationEnabled(true);// 打开定位
		baiduMap.setOnMapClickListener(this);
		// 启动定位
		locationClient = ((MyApplication) getApplication()).locationClient;
		locationClient.registerLocationListener(this);
		locationClient.start();
		locationClient.requestLocation();
		// 初始化 建议搜索服务
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		searchInput = (AutoCompleteTextView) findViewById(R.id.searchkey);
		searchInput.addTextChangedListener(new SearchKeyWatcher(this));
		// 初始化 反地理解析
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_title_bar_1:// 返回按钮
			finish();
			break;
		case R.id.iv_3: // 重定位
			// Re-arming the flag lets the next fix recentre the map. The client was stopped after
			// the previous fix, so it is started again before the request.
			locatePending = true;
			locationClient.start();
			locationClient.requestLocation();// 当前位置
			break;
		case R.id.determine_location://确定
			// The dialog gets the address current at the moment of the tap. After a map tap whose
			// reverse geocode has not answered yet, that is still the previous address.
			confirmDialog.setLocation(address);
			confirmDialog.show();
			break;
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// The marker moves at once while the address follows only when the reverse geocode
		// answers, so the two can briefly disagree.
		moveMapTo(arg0);// 地图线移动
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(arg0));//地址转换
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Only the POI name is taken; the marker and currentLatLng stay where they were. Returning
		// true reports the click as handled.
		address = arg0.getName();
		return true;
	}

	@Override
	public void onInfoWindowClick() {
		startActivity(new Intent(this,CaiShangDetailActivity.class));
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops the shared client from calling into this screen. mapView is
		// nulled after its own onDestroy so that a fix still delivered is dropped by the null
		// check in onReceiveLocation.
		locationClient.unRegisterLocationListener(this);// 取消注册位置监听
		baiduMap.setMyLocationEnabled(false);// 关闭定位图层
		suggestionSearch.destroy();
		geoCoder.destroy();
		mapView.onDestroy();
		mapView = null;
		confirmDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || mapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(0).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		Log.e(CaiShangLocateActivity.class.getSimpleName(), "CaiShangLocateActivity----"
				+ locData.latitude + "-----" + locData.longitude);
		// Example: tapping relocate sets the flag. The next fix places the blue marker, animates
		// the map to that point at zoom 14, stops the client and takes the fix's address string.
		// Later fixes are ignored until the flag is set again.
		if (locatePending) {// 需要定位时
			baiduMap.setMyLocationData(locData);// 设置定位数据
			// 用于移动到 locData 所在位置
			locatePending = false;
			locationClient.stop();// 停止定位
			currentLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLngZoom(currentLatLng, 14.0f);
			baiduMap.animateMapStatus(mapStatusUpdate);
			address = location.getAddrStr();
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A null result or null list leaves the suggestions on screen unchanged.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		// Existing rows are cleared first so each result replaces the previous list rather than
		// adding to it.
		if (suggestionAdapter != null) {
			suggestionAdapter.clear();
		}
		// An empty result keeps the list's current visibility; it is only made visible here and is
		// hidden again when a suggestion is picked.
		if (res.getAllSuggestions().size() > 0) {
			suggestionList.setVisibility(View.VISIBLE);
		}
		// The adapter is created from the first non-null result. Later results are pushed into
		// that same adapter and the list is told to redraw.
		if (suggestionAdapter == null) {
			suggestionAdapter = new SuggestionAdapter(this,
					res.getAllSuggestions(), R.layout.item_seach);
			suggestionList.setAdapter(suggestionAdapter);
		} else {
			suggestionAdapter.addSuggestions(res.getAllSuggestions());
			suggestionAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * 地图移动到新位置
	 */
	private void moveMapTo(LatLng arg0) {
		// Used by map taps and suggestion choices: the point becomes the displayed location marker
		// and currentLatLng, and the map animates to it at zoom 14, the same zoom a live fix uses.
		MyLocationData locData = new MyLocationData.Builder().direction(0)
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.latitude(arg0.latitude).longitude(arg0.longitude).build();
		baiduMap.setMyLocationData(locData);// 设置定位数据
		currentLatLng = new LatLng(arg0.latitude, arg0.longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(currentLatLng, 14.0f);
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	// --- 地址转换
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		// On a null or failed result the previous address is kept and only a toast is shown.
		if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
		} else {
			address = arg0.getAddress();
		}
		
	}
	/*
	 * 返回结果
	 */
	public void returnLocation(){
		// Longitude goes under "x" and latitude under "y", so a caller reading the result must use
		// those keys.
		Intent intent = new Intent();
		intent.putExtra("x", currentLatLng.longitude);
		intent.putExtra("y", currentLatLng.latitude);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	/*
	 * 触发监听事件
	 */
	class SuggestionClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			suggestionList.setVisibility(View.INVISIBLE);
			SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) arg0.getItemAtPosition(arg2);
			// The suggestion's key becomes the address and its point the new marker position.
			address = info.key;
			moveMapTo(info.pt);//移动到新地点
		}
		
	}
}
