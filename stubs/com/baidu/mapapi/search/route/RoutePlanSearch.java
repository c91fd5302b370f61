// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.RoutePlanSearch (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * The route planning service. A search whose start and end both have a location finds one route,
 * running from the start node's point to the end node's point; a search missing either, or a walk
 * between points more than MAX_WALK metres apart, gets RESULT_NOT_FOUND and no routes. The answer
 * comes on the main looper, as from a network service, and none comes after destroy().
 */
public class RoutePlanSearch {

	/** The longest walk planned, in metres (a straight line between the two points). */
	private static final double MAX_WALK = 100000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		search(new WalkingRouteResult(), option, MAX_WALK);
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		search(new DrivingRouteResult(), option, Double.MAX_VALUE);
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** Plans the route into result and hands it to the listener's method for its kind. */
	private void search(final RoutePlanResult result, RoutePlanOption<?> option, double maxMetres) {
		PlanNode from = option.from, to = option.to;
		if (from == null || from.location == null || to == null || to.location == null
				|| metres(from.location, to.location) > maxMetres) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.routeLines = new ArrayList<RouteLine>();
			result.routeLines.add(new RouteLine(new RouteNode(from.location), new RouteNode(to.location)));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && result instanceof WalkingRouteResult) {
					listener.onGetWalkingRouteResult((WalkingRouteResult) result);
				} else if (listener != null) {
					listener.onGetDrivingRouteResult((DrivingRouteResult) result);
				}
			}
		});
	}

	/** The great-circle distance between two points, in metres. */
	private static double metres(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
