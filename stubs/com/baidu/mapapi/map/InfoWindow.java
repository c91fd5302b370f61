// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.InfoWindow (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown over the map at a point, yOffset pixels below it (negative: above). */
public class InfoWindow {

	final View view;
	final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	public interface OnInfoWindowClickListener {

		void onInfoWindowClick();
	}
}
