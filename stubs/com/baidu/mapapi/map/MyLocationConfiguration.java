// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationConfiguration (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/** How the "my location" dot would look; the stand-in map draws none (BaiduMap.setMyLocationConfigeration). */
public class MyLocationConfiguration {

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
	}

	public enum LocationMode {
		NORMAL
	}
}
