// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A plain view that holds a BaiduMap. It draws no tiles; touches on it go to the map (drag to
 * move the centre, tap a marker or the map), and the info window shown is one of its children.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		// The stand-in draws no zoom buttons.
	}

	public void onResume() {
		// Nothing is rendered, so there is nothing to resume or pause.
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return map.onTouchEvent(event);
	}
}
