/*
 * Shows a walking route from a start point to a destination given as string extras "x" (longitude)
 * and "y" (latitude). initViews marks the destination through addEndMarker and starts the shared
 * LocationClient. The first onReceiveLocation fix, replaced by the "startX"/"startY" extras when
 * both are non-zero, becomes startNode, stops locating and calls searchWalkingRoute.
 * RoutePlanSearch answers through the route-result callbacks, and each draws the first returned
 * route with one of the nested overlay subclasses and stores it in overlay, so the next search can
 * remove it.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.util.Log;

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
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.view.SegmentedGroup;

/**
 * @description 导航界面：实现定位监听；
 * 				实现规划路线监听，可配置路线结果监听器
 */
public class MapNavigationActivity extends XiaoCaiBaseActivity implements
		BDLocationListener, OnGetRoutePlanResultListener {
	// 地图
	private MapView mapView;
	private BaiduMap baiduMap;
	// 定位
	private LocationClient locationClient;

	/**
	 * Must be created before addEndMarker runs, because the destination marker reads this icon.
	 */
	private BitmapDescriptor markerIcon;
	// 开启路线切换的按钮
	private SegmentedGroup modeGroup;
	// 路线规划搜索
	RoutePlanSearch routeSearch = null;
	/**
	 * First route of the latest successful result; every later success overwrites it.
	 */
	RouteLine routeLine = null;
	/**
	 * Overlay of the route now on the map; searchWalkingRoute removes it before a new request so
	 * routes do not pile up.
	 */
	OverlayManager overlay = null;
	// 是否显示起点和终点图标
	boolean showEndMarkers = false;
	// 起点和终点经纬度
	LatLng startPoint = null;
	LatLng endPoint = null;
	// 起点和终点打点位置
	PlanNode startNode;
	/**
	 * Set by addEndMarker; searchWalkingRoute needs it and startNode both non-null before it sends
	 * a request.
	 */
	PlanNode endNode;
	// 第一次定位标志
	boolean firstLocate = true;
	// 起点的经度
	double startLng;
	// 起点的纬度
	double startLat;
	// 终点的经度
	String endLngText = "0";
	// 终点的纬度
	String endLatText = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_navigation);
		setTitleText("查找路线");
		
		// The destination comes as strings that addEndMarker parses with Double.parseDouble, while
		// the start comes as doubles whose 0.0 default means it was not given.
		endLngText = getIntent().getStringExtra("x");
		endLatText =  getIntent().getStringExtra("y");
		
		startLng = getIntent().getDoubleExtra("startX", 0.0);
		startLat = getIntent().getDoubleExtra("startY", 0.0);
		
		initViews();
	}

	/*
	 * 初始化资源
	 */
	@Override
	public void initViews() {
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmap);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);

		// 设置图标
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false,
				BitmapDescriptorFactory
						.fromResource(R.drawable.locate_blue));
		baiduMap.setMyLocationConfigeration(config);
		baiduMap.setMyLocationEnabled(true);
		// 定位初始化
		locationClient = ((MyApplication) getApplication()).locationClient;
		locationClient.registerLocationListener(this);
		locationClient.start();
		// requestLocation asks for a fix right after start; onReceiveLocation acts fully only on
		// the first one.
		locationClient.requestLocation();

		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);

		// 标识终点
		addEndMarker();

		// 初始化搜索模块，注册事件监听
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		// 初始化路线分段布局
		modeGroup = (SegmentedGroup) findViewById(R.id.segmented2);
		modeGroup.setOnCheckedChangeListener(new RouteTypeCheckListener(this));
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
		// 禁用定位
		baiduMap.setMyLocationEnabled(false);
		// 销毁搜索
		routeSearch.destroy();
		// 销毁地图
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// 定位为空
		if (location == null || mapView == null)
			return;
		// 传入了起点经纬度时，使用传入的起点
		if (startLng != 0 && startLat != 0) {
			// Both extras must be non-zero, so a start at latitude 0 or longitude 0 counts as
			// absent and the device fix is used. Overwriting the BDLocation lets the rest of the
			// method run the same for either source.
			location.setLatitude(startLat);
			location.setLongitude(startLng);
		}
		// 定义我的位置，方向、经度、纬度
		MyLocationData myLocationData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(0)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// 测试经纬度
		Log.e(CaiShangLocateActivity.class.getSimpleName(),
				"CaiShangLocateActivity----" + myLocationData.latitude
						+ "-----" + myLocationData.longitude);

		// 设置并显示自定义位置图层
		baiduMap.setMyLocationData(myLocationData);
		// Only the first fix sets the start and searches; the flag keeps fixes that arrive after
		// stop() from starting another search.
		if (firstLocate) {
			firstLocate = false;
			// 停止定位
			locationClient.stop();
			// 位置的经纬度
			this.startPoint = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 起点
			startNode = PlanNode.withLocation(startPoint);
			// 显示的视图大小
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
					startPoint, 14);
			// Zoom 14 centers on the start before the route arrives; zoomToSpan in the result
			// callback later frames the whole route.
			baiduMap.animateMapStatus(msu);
			// 发起步行路线搜索请求
			searchWalkingRoute();
		}
	}

	/**
	 * 定义searchWalkingRoute()方法，向百度地图请求数据
	 */
	private void searchWalkingRoute() {
		if (startNode != null && endNode != null) {
			if (overlay != null) {
				overlay.removeFromMap();
			}
			routeSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode)
					.to(endNode));
		} else {
			// Reached when the start or end node is still null, and no request is sent.
			toast("获取起始或终点位置失败!");
		}
	}

	/**
	 * 标识终点位置
	 */
	private void addEndMarker() {
		// 纬度和经度
		endPoint = new LatLng(Double.parseDouble(endLatText),
				Double.parseDouble(endLngText));
		// 终点
		endNode = PlanNode.withLocation(endPoint);
		// 地图标志
		MarkerOptions markerOptions = new MarkerOptions().position(endPoint)
				.icon(markerIcon).zIndex(5);
		// 添加覆盖层
		baiduMap.addOverlay(markerOptions);
	}

	// 驾车的回调函数
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The generic toast covers both a null result and any error code; null then returns, and
		// only NO_ERROR draws a route.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			toast("抱歉，未找到结果");
		}
		if (result == null) {
			return;
		}
		// An ambiguous-address result draws nothing beyond that toast.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 获取第一条线路
			routeLine = result.getRouteLines().get(0);
			// 覆盖层
			DrivingRouteOverlay overlay = new DrivingOverlay(baiduMap);
			this.overlay = overlay;
			// The overlay becomes the marker-click listener, so its route nodes answer taps; each
			// new overlay replaces the previous listener.
			baiduMap.setOnMarkerClickListener(overlay);
			// 设置数据
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// Frames the whole drawn route, replacing the zoom-14 view set when the start was
			// found.
			overlay.zoomToSpan();
		}
	}

	/**
	 * 定义DrivingOverlay，里面获取自定义打点显示
	 * 
	 * @description 点的自定义显示
	 */
	private class DrivingOverlay extends DrivingRouteOverlay {
		// 地图对象
		public DrivingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * 开始位置
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			// While showEndMarkers is false this returns null instead of icon_st, leaving the
			// start marker to the base overlay.
			if (showEndMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		/**
		 * 终点位置
		 */
		@Override
		public BitmapDescriptor getTerminalMarker() {
			// Same rule as getStartMarker, with icon_en for the destination.
			if (showEndMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// A non-success code can give two toasts: the generic one here and a specific one from
		// handleTransitError; for NETWORK_ERROR the user sees "抱歉，未找到结果" and then "网络错误", and
		// nothing is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			toast("抱歉，未找到结果");
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		} else {
			boolean handleTransitError = handleTransitError(result);
			if (!handleTransitError
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				routeLine = result.getRouteLines().get(0);
				TransitRouteOverlay overlay = new TransitOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				// Stored so that searchWalkingRoute can remove this route before the next search.
				this.overlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
	}

	/**
	 * 处理异常结果
	 * 
	 * @param result
	 */
	private boolean handleTransitError(TransitRouteResult result) {
		// Shows a message and returns true for four known error codes; any other code returns
		// false, and the caller then draws only if the code is NO_ERROR.
		if (result.error == SearchResult.ERRORNO.NETWORK_ERROR) {
			toast("网络错误");
			return true;
		} else if (result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) {
			toast("该城市不支持公交搜索");
			return true;
		} else if (result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY) {
			toast("不支持跨城市公交");
			return true;
		} else if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			toast("没有找到检索结果");
			return true;
		}
		return false;
	}

	/**
	 * 定义TransitOverlay，里面获取自定义打点显示
	 * 
	 * @description 点的自定义显示
	 */
	private class TransitOverlay extends TransitRouteOverlay {

		public TransitOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * 开始位置
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			// Same null-returning rule as the driving overlay.
			if (showEndMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		/**
		 * 终点位置
		 */
		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showEndMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}

	}

	// 步行的回调函数
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			toast("抱歉，未找到结果");
		}
		if (result == null) {
			return;
		}
		// Ambiguous addresses draw nothing; only NO_ERROR goes on to draw the route.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 获取第一条线路
			routeLine = result.getRouteLines().get(0);
			// Same drawing steps as the driving result: first route only, kept in overlay for
			// later removal, then framed with zoomToSpan.
			WalkingRouteOverlay overlay = new WalkingOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			this.overlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	/**
	 * 定义WalkingOverlay，里面获取自定义打点显示
	 * 
	 * @description 点的自定义显示
	 */
	private class WalkingOverlay extends WalkingRouteOverlay {
		// 地图对象
		public WalkingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * 开始位置
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			// Same null-returning rule as the other overlays, so all three route kinds show start
			// and end icons the same way.
			if (showEndMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		/**
		 * 终点位置
		 */
		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showEndMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

}
