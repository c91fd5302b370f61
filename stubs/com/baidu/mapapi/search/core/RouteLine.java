// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.RouteLine (not served by any registry): a planned route, as the app holds it and the overlayutil stand-in draws it.
package com.baidu.mapapi.search.core;

/** A route from its starting node to its terminal node (walking, driving or transit alike). */
public class RouteLine {

	private final RouteNode starting;
	private final RouteNode terminal;

	public RouteLine(RouteNode starting, RouteNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}
}
