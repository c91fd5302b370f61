// Part of the stand-in for the route overlays in com.baidu.mapapi.overlayutil, the sample code that ships beside the Baidu map SDK (not served by any registry): what the walking, driving and transit overlays share.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route line: a polyline from its starting point to its terminal point, and a marker at
 * each end whose icon getStartMarker()/getTerminalMarker() give (no marker where the icon is null).
 */
abstract class RouteOverlay extends OverlayManager {

	private RouteLine routeLine;

	RouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(RouteLine routeLine) {
		this.routeLine = routeLine;
	}

	/** The start's icon; the stand-in has no icon of its own, so by default there is no start marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end's icon; by default there is no end marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		LatLng start = routeLine.getStarting().getLocation();
		LatLng end = routeLine.getTerminal().getLocation();
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(start);
		points.add(end);
		options.add(new PolylineOptions().points(points));
		BitmapDescriptor startIcon = getStartMarker();
		if (startIcon != null) {
			options.add(new MarkerOptions().position(start).icon(startIcon).zIndex(10));
		}
		BitmapDescriptor endIcon = getTerminalMarker();
		if (endIcon != null) {
			options.add(new MarkerOptions().position(end).icon(endIcon).zIndex(10));
		}
		return options;
	}
}
