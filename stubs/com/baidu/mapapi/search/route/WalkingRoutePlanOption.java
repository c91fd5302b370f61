// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.route.WalkingRoutePlanOption (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public WalkingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public WalkingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
