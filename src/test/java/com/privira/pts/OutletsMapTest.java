/*
 * Builds the outlet map from two locations parsed out of a product detail reply and checks that
 * one marker is placed per location, in reply order. Tapping a marker opens a window with its
 * title and description, and a tap at the map centre closes it. Tapping the window starts the
 * merchant detail with that location's id.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.MapShowAllLocationActivity;
import com.privira.pts.activity.R;
import com.privira.pts.tools.ResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutletsMapTest extends MapTestSupport {

	@Test
	public void tapAnOutletForItsWindowAndTheWindowForTheMerchant() throws Exception {
		// The voucher detail's map button (ProductDetailMapClickListener) passes the outlets its reply lists.
		String detail = "{\"returns\":\"1\",\"message\":\"\",\"location_list\":["
				+ "{\"x\":\"113.33\",\"y\":\"23.13\",\"id\":\"1\",\"icon\":\"s1.jpg\",\"title\":\"天河店\",\"description\":\"天河路1号\"},"
				+ "{\"x\":\"113.30\",\"y\":\"23.11\",\"id\":\"2\",\"icon\":\"s2.jpg\",\"title\":\"越秀店\",\"description\":\"中山路2号\"}]}";
		Intent intent = new Intent(context(), MapShowAllLocationActivity.class);
		// The parsed location list travels as a Serializable extra named list, which the map
		// screen reads.
		intent.putExtra("list", (Serializable) ResponseParser.parseShanPinDetail(detail).getLocations());
		MapShowAllLocationActivity activity = Robolectric.buildActivity(MapShowAllLocationActivity.class, intent).setup().get();
		idle(100);
		MapView mapView = (MapView) activity.findViewById(R.id.bmap);
		List<Overlay> markers = mapView.getMap().getOverlays();
		assertEquals(2, markers.size());
		Marker second = (Marker) markers.get(1);
		// The reply's y becomes the marker latitude and x the longitude: 越秀店 has y 23.11 and x
		// 113.30.
		assertEquals(23.11, second.getPosition().latitude, 1e-9);
		assertEquals(113.30, second.getPosition().longitude, 1e-9);

		touch(mapView, second.getPosition(), second.getPosition());
		TextView title = (TextView) mapView.findViewById(R.id.tv_2);
		assertEquals("越秀店", title.getText().toString());
		assertEquals("中山路2号", ((TextView) mapView.findViewById(R.id.tv_3)).getText().toString());
		// A tap at the map's centre point closes the window, so tv_2 is no longer found under the
		// map view.
		touch(mapView, mapView.getMap().getMapStatus().target, mapView.getMap().getMapStatus().target);
		assertNull(mapView.findViewById(R.id.tv_2));

		touch(mapView, second.getPosition(), second.getPosition());
		((View) mapView.findViewById(R.id.tv_2).getParent().getParent()).performClick();
		Intent merchant = started(activity);
		assertEquals(CaiShangDetailActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals(2L, merchant.getLongExtra("id", 0));
	}
}
