package com.privira.pts;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Before;

/** The map screens' tests: this machine's location fix (Guangzhou) and a finger on the map. */
public abstract class MapTestSupport extends AppTestSupport {

	@Before
	public void locate() {
		System.setProperty("pts.location.latitude", "23.12");
		System.setProperty("pts.location.longitude", "113.32");
		System.setProperty("pts.location.city", "广州市");
		System.setProperty("pts.location.address", "广东省广州市天河区");
	}

	@After
	public void unlocate() {
		System.clearProperty("pts.location.latitude");
		System.clearProperty("pts.location.longitude");
		System.clearProperty("pts.location.city");
		System.clearProperty("pts.location.address");
	}

	/** A finger put down at one point of the map, moved to another and lifted (the same point: a tap). */
	protected static void touch(MapView mapView, LatLng down, LatLng up) {
		Point from = mapView.getMap().getProjection().toScreenLocation(down);
		Point to = mapView.getMap().getProjection().toScreenLocation(up);
		long time = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
	}
}
