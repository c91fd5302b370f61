// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.sug.SuggestionSearch (not served by any registry): the members this app calls, and requestSuggestion for its missing SearchKeyWatcher.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The place suggestion service. A keyword in a city gets one suggestion: the place named by the
 * keyword, at a point worked out from the two (the same keyword and city always give the same point,
 * other ones another) within 3 km north, south, east and west of this machine's location fix (the
 * setting that LocationClient.readFix reads), or, with no fix, anywhere in latitude -60..60 and
 * longitude -180..180. An empty keyword gets RESULT_NOT_FOUND and no list. The answer comes on the
 * main looper, as from a network service.
 */
public class SuggestionSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result;
		if (option.keyword == null || option.keyword.trim().length() == 0) {
			result = new SuggestionResult(null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = option.keyword;
			int hash = (option.city + "|" + option.keyword).hashCode();
			// Two fractions in [0, 1) from the two halves of the hash.
			double north = (hash & 0xffff) / (double) 0x10000, east = (hash >>> 16) / (double) 0x10000;
			BDLocation fix = LocationClient.readFix();
			if (fix != null) {
				// 0.027 degrees of latitude are 3 km; a degree of longitude is cos(latitude) times as long.
				info.pt = new LatLng(fix.getLatitude() + (north * 2 - 1) * 0.027,
						fix.getLongitude() + (east * 2 - 1) * 0.027 / Math.cos(Math.toRadians(fix.getLatitude())));
			} else {
				info.pt = new LatLng(north * 120 - 60, east * 360 - 180);
			}
			List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
			suggestions.add(info);
			result = new SuggestionResult(suggestions);
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
