// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.sug.SuggestionResult (not served by any registry): only the members this app reads.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	private final List<SuggestionInfo> suggestions;

	SuggestionResult(List<SuggestionInfo> suggestions) {
		this.suggestions = suggestions;
	}

	/** The places suggested, or null when error is not NO_ERROR. */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	public static class SuggestionInfo {

		/** The place's name. */
		public String key;
		public LatLng pt;
	}
}
