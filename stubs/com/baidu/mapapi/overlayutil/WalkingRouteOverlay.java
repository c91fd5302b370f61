// Stand-in for com.baidu.mapapi.overlayutil.WalkingRouteOverlay, the sample code that ships beside the Baidu map SDK (not served by any registry): draws a walking route line (setData) with the start and end icons a subclass gives.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class WalkingRouteOverlay extends RouteOverlay {

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
