// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor (not served by any registry): an icon, which the stand-in map does not draw.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
