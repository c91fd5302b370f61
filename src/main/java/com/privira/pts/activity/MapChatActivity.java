/*
 * Lets the user pick a location to send in a RongCloud chat, or shows a received location
 * read-only. With no "location" extra, it centers on the application's cached MyLocationData or
 * starts a one-shot LocationClient fix, then reverse-geocodes that point. After a drag on the map,
 * ReverseGeoTask waits 200 ms on a background HandlerThread and reverse-geocodes the map center
 * instead. Successful results go to uiHandler, whose handleMessage builds the LocationMessage and
 * shows its address, and the done button hands that message to the RongCloudManager location
 * callback. With the extra, the message's point is drawn as a marker and no geocoding is set up.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

public class MapChatActivity extends Activity implements Handler.Callback, View.OnClickListener, BDLocationListener, BaiduMap.OnMapTouchListener, OnGetGeoCoderResultListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView doneText;
	private TextView addressText;
	private MapView mapView;
	private ImageView centerImage;
	/**
	 * Holds the passed-in message in view mode, otherwise the latest one built by handleMessage;
	 * it stays null until the first reverse geocode succeeds, which is what onClick checks.
	 */
	private LocationMessage locationMessage;

	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private GeoCoder geoCoder;

	private HandlerThread locationThread;
	/**
	 * Posts ReverseGeoTask to the background looper so the geocode request leaves the UI thread;
	 * the result still returns through uiHandler.
	 */
	private Handler threadHandler;
	private Handler uiHandler;
	// 拖动地图时延迟发起反向地理编码,判断用户什么时候停下来了
	private ReverseGeoTask reverseGeoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_chat);
		initialize();
	}

	/**
	 * 初始化
	 */
	private void initialize() {
		locationThread = new HandlerThread("LocationThread");
		locationThread.start();
		threadHandler = new Handler(locationThread.getLooper());
		// Bound to this activity as its Handler.Callback, so posted messages run handleMessage on
		// the main thread, where addressText may be changed.
		uiHandler = new Handler(this);
		
		if (getIntent().hasExtra("location")) {
			locationMessage = getIntent().getParcelableExtra("location");
		}

		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		doneText = (TextView) findViewById(R.id.tv_title_bar_1);
		addressText = (TextView) findViewById(R.id.tv_address);
		mapView = (MapView) findViewById(R.id.bmap);
		centerImage = (ImageView) findViewById(R.id.iv_center);

		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		doneText.setText("完成");
		titleText.setText("位置信息");

		backButton.setOnClickListener(this);
		doneText.setOnClickListener(this);

		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);

		// Pick mode only: the touch listener, my-location layer and geoCoder are created just in
		// this branch, so geoCoder stays null in view mode and ReverseGeoTask is never scheduled
		// there.
		if (locationMessage == null) {
			baiduMap.setOnMapTouchListener(this);
			MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
					false, BitmapDescriptorFactory.fromResource(R.drawable.locate_blue));
			baiduMap.setMyLocationConfigeration(config);
			baiduMap.setMyLocationEnabled(true);

			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this);
			// The cached MyApplication fix avoids waiting for a new location; when it is null, the
			// shared LocationClient is started and onReceiveLocation does the centering and
			// geocoding instead.
			MyLocationData myLocationData = ((MyApplication) getApplication()).locationData;
			if (myLocationData != null) {
				baiduMap.setMyLocationData(myLocationData);
				showLocation(myLocationData);
				// 反向地理编码
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(myLocationData.latitude, myLocationData.longitude)));
			} else {
				// 没有已知位置时，启动定位
				locationClient = ((MyApplication) getApplication()).locationClient;
				locationClient.registerLocationListener(this);
				locationClient.start();
			}
		} else {
			// 如果LocationMessage不为空，定位到信息所对应的位置
			doneText.setVisibility(View.INVISIBLE);
			centerImage.setVisibility(View.INVISIBLE);
			addressText.setText(locationMessage.getPoi());
			LatLng latLng = new LatLng(locationMessage.getLat(), locationMessage.getLng());
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(14).draggable(true);
			baiduMap.addOverlay(option);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 14.0f);
			baiduMap.setMapStatus(mapStatusUpdate);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		// Until a geocoded message exists, the failure callback fires and the activity stays open,
		// so the user can wait for a result and press again.
		case R.id.tv_title_bar_1:
			if (locationMessage != null) {
				RongCloudManager.getInstance().getLocationCallback().onSuccess(locationMessage);
				finish();
			} else {
				RongCloudManager.getInstance().getLocationCallback().onFailure("定位失败!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		// ACTION_DOWN cancels the pending geocode and clears the address, and ACTION_UP schedules
		// a new one 200 ms later. If the user touches again within those 200 ms, the earlier task
		// is removed, so only the final map position is looked up.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (reverseGeoTask != null) threadHandler.removeCallbacks(reverseGeoTask);
			addressText.setText("");
			break;
		case MotionEvent.ACTION_UP:
			reverseGeoTask = new ReverseGeoTask();
			threadHandler.postDelayed(reverseGeoTask, 200);
			break;
		}
	}

	// 定位监听的函数
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || mapView == null)
			return;
		MyLocationData myLocationData = new MyLocationData.Builder().accuracy(location.getRadius())
				.direction(0)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude())
				.build();
		baiduMap.setMyLocationData(myLocationData);
		// 停止定位
		locationClient.stop();
		
		showLocation(myLocationData);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(myLocationData.latitude, myLocationData.longitude)));
	}

	/**
	 * 根据所得的数据定位
	 * 
	 * @param myLocationData
	 */
	private void showLocation(MyLocationData myLocationData) {
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(myLocationData.latitude, myLocationData.longitude), 14.0f);
		baiduMap.animateMapStatus(update);
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用mapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用mapView.onResume()
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper drops any ReverseGeoTask still waiting in its queue.
		locationThread.quit();
		if (geoCoder != null) geoCoder.destroy();
		// 退出时注销定位监听
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
		}
		// Clearing the shared callback stops RongCloudManager from keeping this screen's callback
		// after it closes.
		RongCloudManager.getInstance().setLocationCallback((RongIM.LocationProvider.LocationCallback) null);

		baiduMap.setMyLocationEnabled(false);
		// MapView的生命周期与Activity同步，当activity销毁时需调用mapView.destroy()
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Results arriving after finish() are ignored, so the views of a closing activity are not
		// updated.
		if (isFinishing()) return false;
		switch (msg.what) {
		case 1:
			ReverseGeoCodeResult reverseGeoCodeResult = (ReverseGeoCodeResult) msg.obj;
			addressText.setText(reverseGeoCodeResult.getAddress());
			Log.e(MapChatActivity.class.getSimpleName(), "---" + reverseGeoCodeResult.getAddress());
			// The static image request puts longitude before latitude for both center and marker,
			// the reverse of LocationMessage.obtain's order below; a result at latitude 30.5,
			// longitude 114.3 gives center=114.3,30.5.
			String url = "http://api.map.baidu.com/staticimage?center=" + reverseGeoCodeResult.getLocation().longitude
					+ "," + reverseGeoCodeResult.getLocation().latitude + "&width=400&height=300&zoom=14&markers="
					+ reverseGeoCodeResult.getLocation().longitude + "," + reverseGeoCodeResult.getLocation().latitude
					+ "&markerStyles=m,A";
			Uri uri = Uri.parse(url);
			locationMessage = LocationMessage.obtain(reverseGeoCodeResult.getLocation().latitude,
					reverseGeoCodeResult.getLocation().longitude, reverseGeoCodeResult.getAddress(), uri);
			Log.e(MapChatActivity.class.getSimpleName(), "----url----"+url);
			break;
		default:
			break;
		}
		return false;
	}

	private class ReverseGeoTask implements Runnable {

		@Override
		public void run() {
			// Reads the current map center, the point under centerImage, at the moment the delayed
			// task runs rather than when it was posted.
			ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(baiduMap.getMapStatus().target);
			geoCoder.reverseGeoCode(option);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Failed or empty lookups are dropped without a message, leaving the address blank after a
		// drag.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// The result is passed through uiHandler so handleMessage runs on the main thread
		// whichever thread delivered it; view mode never posts.
		if (!getIntent().hasExtra("location")) {
			uiHandler.obtainMessage(1, result).sendToTarget();
		}
	}
}
