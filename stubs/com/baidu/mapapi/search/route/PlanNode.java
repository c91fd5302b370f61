// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.PlanNode (not served by any registry): only the member this app calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** A start or end point given to a route search. */
public class PlanNode {

	final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}
}
