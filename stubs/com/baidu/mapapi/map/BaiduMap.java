// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView. It keeps what the app puts on it (overlays in the order added, the
 * info window shown, where the "my location" dot is, the centre and zoom, the listeners)
 * and answers the MapView's touches: every touch goes to the map touch listener, a drag moves the
 * centre, a tap on a marker goes to the marker click listener, any other tap to the map click
 * listener with the point tapped (see Projection).
 */
public class BaiduMap {

	private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;
	/** A tap this close to a marker's point, in dp, taps the marker. */
	private static final float MARKER_TAP_DP = 20;

	final MapView mapView;
	private final Projection projection = new Projection(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private InfoWindow infoWindow;
	private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
	private MyLocationData myLocationData;

	private OnMapTouchListener mapTouchListener;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	private float downX, downY, lastX, lastY;
	private boolean dragging;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** The stand-in draws no layers, so how the dot would look and whether it shows change nothing. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
	}

	/** Where the "my location" dot was last put. */
	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** What is on the map, in the order added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.bounds != null) {
			mapStatus = new MapStatus(update.bounds.getCenter(), zoomToFit(update.bounds));
		} else {
			mapStatus = new MapStatus(update.target, update.zoom);
		}
		placeInfoWindow();
	}

	/** The stand-in has no animation: the map is at the new status at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return projection;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		this.mapTouchListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	/** Shows the window's view over the map (as a child of the MapView), in place of any other. */
	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		if (window.view.getParent() instanceof ViewGroup) {
			((ViewGroup) window.view.getParent()).removeView(window.view);
		}
		mapView.addView(window.view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		placeInfoWindow();
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/** Takes everything off the map, as the MapView's onDestroy does. */
	void clear() {
		hideInfoWindow();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			removeOverlay(overlay);
		}
	}

	/** Centres the window's view horizontally on its point, its bottom edge yOffset below it. */
	private void placeInfoWindow() {
		if (infoWindow == null) {
			return;
		}
		View view = infoWindow.view;
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		Point point = projection.toScreenLocation(infoWindow.position);
		view.setTranslationX(point.x - view.getMeasuredWidth() / 2f);
		view.setTranslationY(point.y + infoWindow.yOffset - view.getMeasuredHeight());
	}

	/** The largest zoom at which the bounds fit in the MapView (256 px if it has no size yet). */
	private float zoomToFit(LatLngBounds bounds) {
		int width = mapView.getWidth() > 0 ? mapView.getWidth() : 256;
		int height = mapView.getHeight() > 0 ? mapView.getHeight() : 256;
		double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
		double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
		float zoom = MAX_ZOOM;
		while (zoom > MIN_ZOOM && (lngSpan > width * Projection.degreesPerPixel(zoom)
				|| latSpan > height * Projection.degreesPerPixel(zoom))) {
			zoom--;
		}
		return zoom;
	}

	boolean onTouchEvent(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
			if (!dragging && (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop)) {
				dragging = true;
			}
			if (dragging) {
				// The ground follows the finger, so the centre moves the other way.
				double degrees = Projection.degreesPerPixel(mapStatus.zoom);
				mapStatus = new MapStatus(new LatLng(mapStatus.target.latitude + (y - lastY) * degrees,
						mapStatus.target.longitude - (x - lastX) * degrees), mapStatus.zoom);
				lastX = x;
				lastY = y;
				placeInfoWindow();
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				tap(x, y);
			}
			break;
		}
		return true;
	}

	private void tap(float x, float y) {
		float reach = MARKER_TAP_DP * mapView.getResources().getDisplayMetrics().density;
		Marker tapped = null;
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				Point point = projection.toScreenLocation(marker.getPosition());
				if (Math.hypot(point.x - x, point.y - y) <= reach
						&& (tapped == null || marker.zIndex >= tapped.zIndex)) {
					tapped = marker;
				}
			}
		}
		if (tapped != null) {
			if (markerClickListener != null) {
				markerClickListener.onMarkerClick(tapped);
			}
		} else if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreen(x, y));
		}
	}

	public interface OnMapTouchListener {

		void onTouch(MotionEvent event);
	}

	public interface OnMapClickListener {

		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {

		boolean onMarkerClick(Marker marker);
	}
}
