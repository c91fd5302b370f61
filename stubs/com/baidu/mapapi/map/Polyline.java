// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Polyline (not served by any registry): a drawn line, as the overlayutil stand-in adds it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

	private final List<LatLng> points;

	Polyline(List<LatLng> points) {
		this.points = points;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
