// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Projection (not served by any registry): how the stand-in map places points on its view, for its taps and info window.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain equirectangular view of the map: the map status's target sits at the middle of the
 * MapView, and one pixel spans 360 / (256 * 2^zoom) degrees on both axes.
 */
public class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng location) {
		MapStatus status = map.getMapStatus();
		double degrees = degreesPerPixel(status.zoom);
		int x = (int) Math.round(map.mapView.getWidth() / 2.0 + (location.longitude - status.target.longitude) / degrees);
		int y = (int) Math.round(map.mapView.getHeight() / 2.0 - (location.latitude - status.target.latitude) / degrees);
		return new Point(x, y);
	}

	LatLng fromScreen(float x, float y) {
		MapStatus status = map.getMapStatus();
		double degrees = degreesPerPixel(status.zoom);
		return new LatLng(status.target.latitude - (y - map.mapView.getHeight() / 2.0) * degrees,
				status.target.longitude + (x - map.mapView.getWidth() / 2.0) * degrees);
	}

	static double degreesPerPixel(float zoom) {
		return 360.0 / (256.0 * Math.pow(2, zoom));
	}
}
