// Part of the stand-in for the Baidu route search SDK (com.baidu.mapapi.search.route, not served by any registry): what its walking and driving options share.
package com.baidu.mapapi.search.route;

/** The start and end of a route search; T is the option's own class, which from and to return. */
abstract class RoutePlanOption<T extends RoutePlanOption<T>> {

	PlanNode from;
	PlanNode to;

	@SuppressWarnings("unchecked")
	public T from(PlanNode from) {
		this.from = from;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T to(PlanNode to) {
		this.to = to;
		return (T) this;
	}
}
