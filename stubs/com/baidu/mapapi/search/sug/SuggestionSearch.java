// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.sug.SuggestionSearch (not served by any registry): the members this app calls, and requestSuggestion for its missing SearchKeyWatcher.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The place suggestion service. A keyword in a city gets one suggestion: the place named by the
 * keyword, in that city, at a point worked out from the two (the same keyword and city always give
 * the same point, other ones another). An empty keyword gets RESULT_NOT_FOUND and no list. The
 * answer comes on the main looper, as from a network service.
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
			// Latitude in [-60, 60), longitude in [-180, 180), from the two halves of the hash.
			info.pt = new LatLng((hash & 0xffff) * 120.0 / 0x10000 - 60,
					(hash >>> 16) * 360.0 / 0x10000 - 180);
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
}
