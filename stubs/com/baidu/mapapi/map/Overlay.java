// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay (not served by any registry): what BaiduMap.addOverlay returns.
package com.baidu.mapapi.map;

public abstract class Overlay {

	/** The map this overlay is on; null once removed. */
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
