/*
 * Picks a place in the location picker from two callers, once by tapping the map and once by
 * choosing a search suggestion. In each case the confirmed place goes back to the caller, which
 * moves its latitude and longitude to it. confirm opens the confirm dialog and reads its text.
 * accept taps OK and feeds the picker's result to the caller by hand. assertCallerAt reads the
 * caller's fields by reflection.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.privira.pts.activity.CaiShangListActivity;
import com.privira.pts.activity.CaiShangLocateActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.TiaoZaoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PickPlaceTest extends MapTestSupport {

	/** Taps 确定 and returns the place the dialog asks to confirm. */
	private static String confirm(CaiShangLocateActivity picker) {
		picker.findViewById(R.id.determine_location).performClick();
		// Reads the latest dialog, so it must run right after the click that shows it.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.location)).getText().toString();
	}

	/** The dialog's OK; the picker's result goes to the caller's onActivityResult. */
	private static void accept(CaiShangLocateActivity picker, Activity caller, Intent request) {
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
		// The picker's own result intent is passed with the original request, since the two
		// activities are built separately.
		Shadows.shadowOf(caller).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
	}

	/** The point the caller now lists around. */
	private static void assertCallerAt(Activity caller, double lat, double lng) {
		// Fields named latitude and longitude are looked up by reflection and cast to double, so
		// renaming them in a caller breaks this check.
		assertEquals(lat, (double) ReflectionHelpers.getField(caller, "latitude"), 1e-9);
		assertEquals(lng, (double) ReflectionHelpers.getField(caller, "longitude"), 1e-9);
	}

	@Test
	public void pickByTappingTheMapForTheMerchantList() throws Exception {
		Intent open = new Intent(context(), CaiShangListActivity.class);
		open.putExtra("id", "1");
		CaiShangListActivity list = Robolectric.buildActivity(CaiShangListActivity.class, open).setup().get();
		list.findViewById(R.id.iv_title_bar_2).performClick();
		Intent request = started(list);
		CaiShangLocateActivity picker = Robolectric.buildActivity(CaiShangLocateActivity.class, request).setup().get();
		idle(100);
		// The first confirm shows the address set by MapTestSupport's properties; the dialog's
		// relocation button is then used instead of OK.
		assertEquals("广东省广州市天河区", confirm(picker));
		ShadowDialog.getLatestDialog().findViewById(R.id.relocation).performClick();

		MapView mapView = (MapView) picker.findViewById(R.id.bmap);
		// Down and up at the same point make a tap; latitude is compared within 0.001 since the
		// point goes through screen pixels and back.
		touch(mapView, new LatLng(23.13, 113.33), new LatLng(23.13, 113.33));
		idle(100);
		LatLng tapped = mapView.getMap().getMapStatus().target;
		assertEquals(23.13, tapped.latitude, 1e-3);
		// A tapped place is confirmed as latitude,longitude with six decimals in US format, so a
		// target of 23.13, 113.33 would read 23.130000,113.330000.
		assertEquals(String.format(Locale.US, "%.6f,%.6f", tapped.latitude, tapped.longitude), confirm(picker));
		accept(picker, list, request);
		assertCallerAt(list, tapped.latitude, tapped.longitude);
	}

	@Test
	public void pickASuggestionForTheFleaMarket() throws Exception {
		TiaoZaoListActivity market = Robolectric.buildActivity(TiaoZaoListActivity.class).setup().get();
		market.findViewById(R.id.iv_title_bar_2).performClick();
		Intent request = started(market);
		CaiShangLocateActivity picker = Robolectric.buildActivity(CaiShangLocateActivity.class, request).setup().get();
		idle(100);
		((AutoCompleteTextView) picker.findViewById(R.id.searchkey)).setText("天河城");
		idle(100);
		ListView suggestions = (ListView) picker.findViewById(R.id.address);
		SuggestionResult.SuggestionInfo place = (SuggestionResult.SuggestionInfo) suggestions.getItemAtPosition(0);
		assertEquals("天河城", place.key);
		assertEquals(23.12, place.pt.latitude, 0.03);
		assertEquals(113.32, place.pt.longitude, 0.03);
		// Choosing a suggestion makes the confirm text its key rather than coordinates, and the
		// caller gets the suggestion's point.
		Shadows.shadowOf(suggestions).performItemClick(0);
		assertEquals("天河城", confirm(picker));
		accept(picker, market, request);
		assertCallerAt(market, place.pt.latitude, place.pt.longitude);
	}
}
