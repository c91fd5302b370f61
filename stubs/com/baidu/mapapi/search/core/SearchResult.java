// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.SearchResult (not served by any registry): only the members this app reads.
package com.baidu.mapapi.search.core;

/** What every search answers with; error says whether it found anything. */
public class SearchResult {

	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR, NOT_SUPPORT_BUS, NOT_SUPPORT_BUS_2CITY, RESULT_NOT_FOUND
	}
}
