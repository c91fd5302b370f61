// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapPoi (not served by any registry): the type of BaiduMap.OnMapClickListener.onMapPoiClick, with the member this app calls.
package com.baidu.mapapi.map;

/** A labelled place drawn by the map. The stand-in draws none, so no tap yields one. */
public class MapPoi {

	String name;

	public String getName() {
		return name;
	}
}
