// Stand-in for the Baidu location SDK class com.baidu.location.LocationClient (not served by any registry): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A location device. Its fix is the one this machine's setting gives, the JVM system properties
 * pts.location.latitude and pts.location.longitude (both needed, else there is no fix and no
 * callback), with pts.location.city, pts.location.district, pts.location.province,
 * pts.location.address and pts.location.radius when set. The setting is read each time a fix is
 * taken: on start(), on requestLocation() and, while started, every scan span (1000 ms or more) after
 * a fix. Fixes reach the registered listeners on the main looper, each listener its own BDLocation.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (deliverFix() && started && option != null && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable request = new Runnable() {
		@Override
		public void run() {
			deliverFix();
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.removeCallbacks(scan);
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(request);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks a started client for a fix now; a stopped client gives none. */
	public void requestLocation() {
		if (started) {
			handler.post(request);
		}
	}

	/** Takes a fix from the setting and hands it to the listeners; false when there is none. */
	private boolean deliverFix() {
		if (!started || readFix() == null) {
			return false;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			// A fix taken reaches every listener, even one called after another stopped the client.
			if (listeners.contains(listener)) {
				listener.onReceiveLocation(readFix());
			}
		}
		return true;
	}

	/** The fix this machine's setting gives now, or null; SuggestionSearch places its suggestions near it. */
	public static BDLocation readFix() {
		String latitude = System.getProperty("pts.location.latitude");
		String longitude = System.getProperty("pts.location.longitude");
		if (latitude == null || longitude == null) {
			return null;
		}
		try {
			BDLocation location = new BDLocation();
			location.latitude = Double.parseDouble(latitude);
			location.longitude = Double.parseDouble(longitude);
			String radius = System.getProperty("pts.location.radius");
			if (radius != null) {
				location.radius = Float.parseFloat(radius);
			}
			location.province = System.getProperty("pts.location.province");
			location.city = System.getProperty("pts.location.city");
			location.district = System.getProperty("pts.location.district");
			location.addrStr = System.getProperty("pts.location.address");
			return location;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
