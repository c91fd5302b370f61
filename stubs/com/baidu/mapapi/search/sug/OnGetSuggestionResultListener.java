// Stand-in for the Baidu search SDK interface com.baidu.mapapi.search.sug.OnGetSuggestionResultListener (not served by any registry): the member this app implements.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

	void onGetSuggestionResult(SuggestionResult result);
}
