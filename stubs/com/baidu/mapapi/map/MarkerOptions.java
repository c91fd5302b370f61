// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MarkerOptions (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/** The stand-in map draws no icons. */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		// The stand-in map has no marker dragging; the marker stays where it was put.
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Marker(position, zIndex);
	}
}
