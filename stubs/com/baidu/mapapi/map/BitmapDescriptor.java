// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor (not served by any registry): an icon as the app names it.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
