// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions (not served by any registry): what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** The overlay these options describe, as BaiduMap.addOverlay puts it on the map. */
	abstract Overlay newOverlay();
}
