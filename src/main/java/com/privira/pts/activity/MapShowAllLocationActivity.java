/*
 * Shows a Baidu map with one marker per LocationPoint passed in the launching intent under "list",
 * plus the device's own position from the application's shared LocationClient. Markers are added
 * once during setup, and each carries its LocationPoint in a Bundle. Tapping a marker builds a
 * fresh info window from that point, and tapping elsewhere on the map hides it. The first location
 * fix centres and zooms the map, while later fixes only move the position dot. Map lifecycle calls
 * are forwarded to the MapView, and the location listener is released on destroy.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.tools.LocationPoint;
import com.privira.pts.tools.MyApplication;

import java.util.List;

public class MapShowAllLocationActivity extends XiaoCaiBaseActivity implements
		BDLocationListener,
		BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {

	private MapView mapView;
	private LocationClient locationClient;
	private BitmapDescriptor markerIcon;

	private InfoWindow infoWindow;
	private LayoutInflater inflater;
	LinearLayout infoWindowView;
	ImageView infoImage;
	TextView infoTitle, infoSnippet;

	/**
	 * Cleared by the first fix in onReceiveLocation, so the camera animates only once and the user
	 * can pan freely afterwards.
	 */
	boolean firstLocate = true;
	BaiduMap baiduMap;

	List<LocationPoint> locationPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_show_alllocation);
		setTitleText("兑券店铺");
		// May be null or empty when the intent lacks the extra; addMarkers then adds nothing.
		locationPoints = (List<LocationPoint>) getIntent().getSerializableExtra("list");
		initViews();
		// The inflater is only needed by fillInfoWindow, which runs on a marker tap, so assigning
		// it after initViews is early enough.
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void initViews() {
		mapView = (MapView) findViewById(R.id.bmap);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(this);
		// 去除缩放控件
		mapView.showZoomControls(false);
		// 设置标记点击监听器
		baiduMap.setOnMarkerClickListener(this);
		// 设置自己的位置显示 图标
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory
						.fromResource(R.drawable.locate_blue));
		baiduMap.setMyLocationConfigeration(config);
		// 地图上显示自己的位置
		baiduMap.setMyLocationEnabled(true);
		// 开始定位
		locationClient = ((MyApplication) getApplication()).locationClient;
		// The client belongs to the application object, so this activity only attaches its own
		// listener; onDestroy removes it again.
		locationClient.registerLocationListener(this);
		locationClient.start();
		// 请求一次定位
		locationClient.requestLocation();
		// The icon must exist before addMarkers runs, because that one descriptor is shared by
		// every marker.
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		addMarkers();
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
		// 注销定位监听
		locationClient.unRegisterLocationListener(this);
		// 地图上不显示自己的位置
		baiduMap.setMyLocationEnabled(false);
		// 消毁地图
		mapView.onDestroy();
		// Nulling the view makes onReceiveLocation return early for any fix delivered after
		// destruction.
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || mapView == null) {
			return;
		}
		// Direction is fixed at 0, so the own-position icon never rotates; the accuracy circle
		// uses the fix radius.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(0)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		Log.e(CaiShangLocateActivity.class.getSimpleName(), "CaiShangLocateActivity----"
				+ locData.latitude + "-----" + locData.longitude);
		baiduMap.setMyLocationData(locData);
		// Only the first fix recentres the map, animating to that point at zoom level 14.
		if (firstLocate) {
			firstLocate = false;
			MapStatusUpdate status = MapStatusUpdateFactory
					.newLatLngZoom(
							new LatLng(location.getLatitude(), location
									.getLongitude()), 14.0F);
			baiduMap.animateMapStatus(status);
		}
	}

	private void addMarkers() {
		if (locationPoints != null && locationPoints.size() > 0) {
			for (int i = 0; i < locationPoints.size(); i++) {
				LocationPoint locationPoint = locationPoints.get(i);
				// The point's name field is read as the longitude and its address field as the
				// latitude. A value that does not parse as a double stays 0, so such a point is
				// placed at coordinate 0 on that axis.
				double lng = 0;
				try {
					lng = Double.valueOf(locationPoint.name);
				} catch (Exception e) {
				}
				double lat = 0;
				try {
					lat = Double.valueOf(locationPoint.address);
				} catch (Exception e) {
				}
				LatLng latLng = new LatLng(lat, lng);
				MarkerOptions options = new MarkerOptions().position(latLng).icon(markerIcon)
						.zIndex(5);
				// The bean is stored in the marker's extra info under the key "bean", so
				// onMarkerClick can recover it without a separate lookup.
				Marker m = (Marker) baiduMap.addOverlay(options);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", locationPoint);
				m.setExtraInfo(bundle);
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle b = marker.getExtraInfo();
		LocationPoint locationPoint = (LocationPoint) b.getSerializable("bean");
		LatLng latLng = marker.getPosition();
		fillInfoWindow(locationPoint);
		infoWindowView.setOnClickListener(new ShopMarkerClickListener(this, locationPoint));
		// A new view is inflated on every tap, and the window is shifted by -47 on the y axis
		// relative to the marker position.
		infoWindow = new InfoWindow(infoWindowView, latLng, -47);
		baiduMap.showInfoWindow(infoWindow);
		// Returning true consumes the tap so the map does not also handle it.
		return true;
	}

	private void fillInfoWindow(LocationPoint locationPoint) {
		infoWindowView = (LinearLayout) inflater.inflate(
				R.layout.layout_caishang_locate_infowindow, null);
		infoImage = (ImageView) infoWindowView.findViewById(R.id.iv_1);
		infoTitle = (TextView) infoWindowView.findViewById(R.id.tv_2);
		infoSnippet = (TextView) infoWindowView.findViewById(R.id.tv_3);
		// The image path is the district field appended to a fixed base address, the title is the
		// latitude field and the snippet is the longitude field.
		ImageLoader.getInstance().displayImage("http://shop.example/"+locationPoint.district, infoImage);
		infoTitle.setText(locationPoint.latitude);
		infoSnippet.setText(locationPoint.longitude);
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Any tap on empty map area closes the open info window.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps to the map's default handling.
		return false;
	}
}
