// Stand-in for com.baidu.mapapi.overlayutil.TransitRouteOverlay, the sample code that ships beside the Baidu map SDK (not served by any registry): draws a transit route line (setData) with the start and end icons a subclass gives.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class TransitRouteOverlay extends RouteOverlay {

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
