// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.DrivingRoutePlanOption (not served by any registry): from and to, as this app calls them.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {
}
