/*
 * Checks the map route screen reached from a merchant's detail. navigate parses a merchant reply,
 * builds the intent as the detail's navigation button does, and waits briefly for the route
 * search. A walking route from the given start shows the start as the location, a merchant marker,
 * and a two-point polyline. When walking finds nothing, a toast shows and the driving button then
 * draws from the device's located position. Once unlocate removes the fix, switching fails with a
 * toast and no line.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.privira.pts.activity.MapNavigationActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiShangDetailBean;
import com.privira.pts.tools.ResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteToMerchantTest extends MapTestSupport {

	/** The route screen as the merchant detail's navigation button opens it (x, y of its reply). */
	private static MapNavigationActivity navigate(String x, String y, double startX, double startY) {
		// The parsed reply's x and y are read back with getPhone and getShopName, and those are
		// what the intent sends as x and y.
		CaiShangDetailBean merchant = ResponseParser.parseShangDetail(
				"{\"returns\":\"1\",\"message\":\"\",\"x\":\"" + x + "\",\"y\":\"" + y + "\"}");
		Intent intent = new Intent(context(), MapNavigationActivity.class);
		intent.putExtra("x", merchant.getPhone());
		intent.putExtra("y", merchant.getShopName());
		intent.putExtra("startX", startX);
		intent.putExtra("startY", startY);
		MapNavigationActivity activity = Robolectric.buildActivity(MapNavigationActivity.class, intent).setup().get();
		// Gives the route search time to answer before callers inspect the overlays.
		idle(100);
		return activity;
	}

	private static BaiduMap map(MapNavigationActivity activity) {
		return ((MapView) activity.findViewById(R.id.bmap)).getMap();
	}

	/** The first overlay of a type (the merchant's marker, the route line), or null. */
	private static Overlay find(BaiduMap map, Class<? extends Overlay> type) {
		for (Overlay overlay : map.getOverlays()) {
			if (type.isInstance(overlay)) {
				return overlay;
			}
		}
		return null;
	}

	private static void assertAt(double lat, double lng, LatLng point) {
		assertEquals(lat, point.latitude, 1e-9);
		assertEquals(lng, point.longitude, 1e-9);
	}

	@Test
	public void walkingRouteFromTheGivenStartToTheMerchant() throws Exception {
		BaiduMap map = map(navigate("113.35", "23.14", 113.30, 23.10));
		// x is the longitude and y the latitude, so assertAt, which takes latitude first, gets
		// (23.10, 113.30) for a start of x 113.30, y 23.10.
		assertAt(23.10, 113.30, new LatLng(map.getLocationData().latitude, map.getLocationData().longitude));
		assertAt(23.14, 113.35, ((Marker) find(map, Marker.class)).getPosition());
		Polyline route = (Polyline) find(map, Polyline.class);
		assertAt(23.10, 113.30, route.getPoints().get(0));
		assertAt(23.14, 113.35, route.getPoints().get(1));
	}

	@Test
	public void tooFarToWalkShowsTheMessageAndDrivingFindsTheRoute() throws Exception {
		MapNavigationActivity activity = navigate("116.40", "39.91", 0, 0);
		// A walk from (0, 0) finds no result, so the toast shows and no polyline is drawn.
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertNull(find(map(activity), Polyline.class));

		activity.findViewById(R.id.button21).performClick();
		idle(100);
		Polyline route = (Polyline) find(map(activity), Polyline.class);
		// The driving route starts at 23.12, 113.32 rather than at the (0, 0) passed in. Only two
		// overlays remain afterward, so the failed walk left no line of its own.
		assertAt(23.12, 113.32, route.getPoints().get(0));
		assertAt(39.91, 116.40, route.getPoints().get(1));
		assertEquals(2, map(activity).getOverlays().size());
	}

	@Test
	public void noLocationFixNoRouteToSwitchTo() throws Exception {
		// With no location fix and a start of (0, 0), the driving switch has no usable start and
		// must fail with the toast.
		unlocate();
		MapNavigationActivity activity = navigate("113.35", "23.14", 0, 0);
		activity.findViewById(R.id.button21).performClick();
		idle(100);
		assertEquals("获取起始或终点位置失败!", ShadowToast.getTextOfLatestToast());
		assertNull(find(map(activity), Polyline.class));
	}
}
