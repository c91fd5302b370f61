// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCoder (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

/**
 * The geocoding service. A reverse geocode names the point it was asked about by its coordinates
 * ("latitude,longitude", six decimals) and gives that point back as the result's location; an
 * option without a location gets RESULT_NOT_FOUND. The answer comes on the main looper, as from a
 * network service, and none comes after destroy().
 */
public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng location = option.location;
		final ReverseGeoCodeResult result;
		if (location == null) {
			result = new ReverseGeoCodeResult(null, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result = new ReverseGeoCodeResult(location, String.format(Locale.US, "%.6f,%.6f",
					location.latitude, location.longitude));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
