// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.DrivingRoutePlanOption (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
