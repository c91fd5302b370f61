// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate (not served by any registry): a change of the map's centre and zoom, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

	/** Either a centre and zoom, or bounds that the map fits itself to. */
	final LatLng target;
	final float zoom;
	final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}
}
