// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptorFactory (not served by any registry): only the member this app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
