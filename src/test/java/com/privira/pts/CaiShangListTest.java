/*
 * Drives the merchant list of category "1" against the test server's store. It checks the district
 * shown, the default and newest orderings, narrowing by a sub-category, opening a merchant, paging
 * on pull-up, and reloading after a map point or a city is chosen. Each test calls open() first:
 * it signs in, builds the activity and waits for the first page. The list field can only be used
 * after that.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.CaiShangListActivity;
import com.privira.pts.activity.CaiShangLocateActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CaiShangListTest extends AppTestSupport {

	/**
	 * Set by open(), and valid only after it runs.
	 */
	private CaiShangListActivity activity;
	/**
	 * The ListView inside the pull-to-refresh wrapper; its adapter rows are ShopBean.
	 */
	private ListView list;

	/** The merchant list as the category tile of 美食 opens it. */
	private void open() throws Exception {
		signIn("13800000001", "123456");
		activity = Robolectric.buildActivity(CaiShangListActivity.class,
				new Intent(context(), CaiShangListActivity.class).putExtra("id", "1")).setup().get();
		list = ((PullToRefreshListView) activity.findViewById(R.id.refreshview)).getRefreshableView();
		// The list fills asynchronously, so without this wait the tests would read a null or empty
		// adapter.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	private String title(int row) {
		// Casts the adapter item, so this only works while the rows are ShopBean.
		return ((ShopBean) list.getAdapter().getItem(row)).getTitle();
	}

	@Test
	public void listSortsFiltersByCategoryAndOpensAMerchant() throws Exception {
		open();
		assertEquals("天河区", ((TextView) activity.findViewById(R.id.id_location_city)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("老码头火锅", title(0));
		// The newest ordering reloads asynchronously, so the wait ends only when the other shop
		// has moved to the top.
		activity.findViewById(R.id.laster_new).performClick();
		waitFor(() -> "甜心甜品".equals(title(0)));

		activity.findViewById(R.id.id_select).performClick();
		ListView big = (ListView) activity.findViewById(R.id.list_big_category);
		ListView small = (ListView) activity.findViewById(R.id.list_small_category);
		// Picking big category 0 fills the small list. Its row 1 is 火锅, and picking that row
		// narrows the two shops to one.
		big.performItemClick(null, 0, big.getAdapter().getItemId(0));
		assertEquals("火锅", ((com.privira.pts.data.newest.Region2) small.getAdapter().getItem(1)).getName());
		small.performItemClick(null, 1, small.getAdapter().getItemId(1));
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("老码头火锅", title(0));

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent detail = started(activity);
		assertEquals(CaiShangDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The merchant id travels as a long extra; if the extra were missing, the default 0 would
		// show here instead.
		assertEquals(1L, detail.getLongExtra("id", 0));
	}

	@Test
	public void pullingUpLoadsTheNextPage() throws Exception {
		// Adds 15 copies of shop 2, each with no id, its own title and an empty praisers array.
		// With the store's 2 shops that makes 17: the first page shows 15 and pulling up adds the
		// last 2.
		for (int i = 0; i < 15; i++) {
			JsonObject shop = server.getStore().find("shops", "id", "2").deepCopy();
			shop.remove("id");
			shop.addProperty("title", "甜品分店" + i);
			shop.add("praisers", new JsonArray());
			server.getStore().add("shops", shop);
		}
		open();
		assertEquals(15, list.getAdapter().getCount());
		// The cast in open() shows the list's parent is the PullToRefreshListView wrapper that
		// pullUp takes.
		pullUp((PullToRefreshListView) list.getParent());
		waitFor(() -> list.getAdapter().getCount() == 17);
	}

	@Test
	public void aCityAndAPointOnTheMapReloadTheList() throws Exception {
		open();
		activity.findViewById(R.id.iv_title_bar_2).performClick();
		// The map picker is started for a result, so it is read from the for-result queue rather
		// than with started().
		ShadowActivity.IntentForResult locate = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaiShangLocateActivity.class.getName(), locate.intent.getComponent().getClassName());
		// what the map picker returns for a point beside 甜心甜品
		Intent point = new Intent().putExtra("x", 113.3251).putExtra("y", 23.1311);
		// Handing the picked point back reloads the list, and the shop beside that point comes
		// first.
		Shadows.shadowOf(activity).receiveResult(locate.intent, Activity.RESULT_OK, point);
		waitFor(() -> "甜心甜品".equals(title(0)));

		activity.findViewById(R.id.id_area).performClick();
		chooseCity(activity, "深圳");
		assertEquals("深圳市", ((TextView) activity.findViewById(R.id.id_location_city)).getText().toString());
		// The reload for 深圳 leaves the list empty.
		waitFor(() -> list.getAdapter().getCount() == 0);
	}
}
