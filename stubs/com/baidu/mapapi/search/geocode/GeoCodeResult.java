// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCodeResult (not served by any registry): the type of the geocode callback the app implements; it makes no geocode request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
