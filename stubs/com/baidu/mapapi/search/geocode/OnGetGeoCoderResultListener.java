// Stand-in for the Baidu search SDK interface com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (not served by any registry): the members this app implements.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
