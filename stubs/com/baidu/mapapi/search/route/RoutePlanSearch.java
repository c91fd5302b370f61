// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.RoutePlanSearch (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * The route planning service. A search whose start and end both have a location finds one route,
 * running from the start node's point to the end node's point; a search missing either gets
 * RESULT_NOT_FOUND and no routes. The answer comes on the main looper, as from a network service,
 * and none comes after destroy().
 */
public class RoutePlanSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		plan(result, option.from, option.to);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		plan(result, option.from, option.to);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static void plan(RoutePlanResult result, PlanNode from, PlanNode to) {
		if (from == null || from.location == null || to == null || to.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return;
		}
		result.error = SearchResult.ERRORNO.NO_ERROR;
		result.routeLines = new ArrayList<RouteLine>();
		result.routeLines.add(new RouteLine(new RouteNode(from.location), new RouteNode(to.location)));
	}
}
