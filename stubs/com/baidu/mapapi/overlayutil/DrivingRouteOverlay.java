// Stand-in for com.baidu.mapapi.overlayutil.DrivingRouteOverlay, the sample code that ships beside the Baidu map SDK (not served by any registry): draws a driving route line (setData) with the start and end icons a subclass gives.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class DrivingRouteOverlay extends RouteOverlay {

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
