// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.TransitRouteResult (not served by any registry): error and getRouteLines() as this app reads them.
package com.baidu.mapapi.search.route;

public class TransitRouteResult extends RoutePlanResult {
}
