// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.RouteNode (not served by any registry): an end of a route line, as the overlayutil stand-in reads it.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

	private final LatLng location;

	public RouteNode(LatLng location) {
		this.location = location;
	}

	public LatLng getLocation() {
		return location;
	}
}
