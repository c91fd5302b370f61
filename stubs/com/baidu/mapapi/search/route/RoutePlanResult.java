// Part of the stand-in for the Baidu route search SDK (com.baidu.mapapi.search.route, not served by any registry): what its walking, driving and transit results share.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

abstract class RoutePlanResult extends SearchResult {

	/** The routes found, best first; null when error is not NO_ERROR. */
	List<RouteLine> routeLines;

	public List<RouteLine> getRouteLines() {
		return routeLines;
	}
}
