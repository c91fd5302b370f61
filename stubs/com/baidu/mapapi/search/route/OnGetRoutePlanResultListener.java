// Stand-in for the Baidu search SDK interface com.baidu.mapapi.search.route.OnGetRoutePlanResultListener (not served by any registry): the members this app implements.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
