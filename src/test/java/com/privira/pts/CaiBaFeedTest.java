/*
 * Checks the main screen's feed tab. It covers the rows loaded for the current city and the
 * interests saved in preferences, paging by pulling up, reloading after a city switch, and a
 * praise count coming back from the detail screen. openFeed signs in, saves the interests as JSON
 * under selected_type and selects tab 1 through the static currentTab before building
 * MainActivity. It then waits for the first page. title reads a row's bean from the adapter rather
 * than from its views.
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
import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.DailyDiscountActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaibaBean;
import com.privira.pts.fragment.CaiBaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CaiBaFeedTest extends AppTestSupport {

	/**
	 * Set by openFeed and read by each test.
	 */
	private MainActivity main;
	private ListView list;

	private void openFeed(String interests) throws Exception {
		signIn("13800000001", "123456");
		// commit writes synchronously, so the interests are stored before MainActivity is built.
		prefs().edit().putString("selected_type", interests).commit();
		// currentTab is static and is read at setup, so it must be set before the activity is
		// built.
		MainActivity.currentTab = 1;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CaiBaFragment feed = (CaiBaFragment) main.getSupportFragmentManager().findFragmentByTag(CaiBaFragment.TAG);
		list = ((PullToRefreshListView) feed.getView().findViewById(R.id.refreshview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	private String title(int row) {
		return ((CaibaBean) list.getAdapter().getItem(row)).getTitle();
	}

	@Test
	public void feedShowsTheCitysItemsOfTheSavedInterestsPageByPage() throws Exception {
		// Sixteen food items for city 3 are added, with add_time rising from 1420000000. Item 0 is
		// the oldest of them.
		for (int i = 0; i < 16; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("title", "老码头火锅 第" + i + "期");
			item.addProperty("display_photo", "upload/bg.png");
			item.addProperty("type", "1");
			item.addProperty("city_id", "3");
			item.addProperty("add_time", String.valueOf(1420000000 + i));
			item.add("praisers", new JsonArray());
			server.getStore().add("feed", item);
		}
		openFeed("[{\"id\":\"1\",\"name\":\"美食\"}]");
		// The first page holds 15 of the 18 matching items: 2 seeded and 16 added.
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("甜心甜品 下午茶买一送一", title(0));
		pullUp((PullToRefreshListView) list.getParent());
		// Pulling up loads the remaining 3, and the last row, 17, is the added item with the
		// smallest add_time.
		waitFor(() -> list.getAdapter().getCount() == 18);
		assertEquals("老码头火锅 第0期", title(17));
	}

	@Test
	public void switchingCityReloadsTheFeed() throws Exception {
		// With two interests, the first city's feed shows 2 items.
		openFeed("[{\"id\":\"1\",\"name\":\"美食\"},{\"id\":\"4\",\"name\":\"购物\"}]");
		assertEquals(2, list.getAdapter().getCount());
		TextView city = (TextView) main.findViewById(R.id.tv_1);
		city.performClick();
		// chooseCity answers the switch screen that the tap started, and the feed reloads to the
		// new city's single item.
		chooseCity(main, "深圳");
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("深圳市", city.getText().toString());
		assertEquals("二手好物 九成新自行车", title(0));

		main.findViewById(R.id.iv_1).performClick();
		Intent discount = started(main);
		assertEquals(DailyDiscountActivity.class.getName(), discount.getComponent().getClassName());
		// The discount button passes the current city's id, which is 5 after the switch.
		assertEquals("5", discount.getStringExtra("cityid"));
	}

	@Test
	public void aRowOpensTheFeedDetailAndItsPraiseComesBack() throws Exception {
		openFeed("[{\"id\":\"1\",\"name\":\"美食\"}]");
		assertEquals("老码头火锅 招牌毛肚上新", title(1));
		assertEquals("1", ((CaibaBean) list.getAdapter().getItem(1)).getCount());
		list.performItemClick(null, 1, list.getAdapter().getItemId(1));
		ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CaiBaDetailActivity.class.getName(), request.intent.getComponent().getClassName());
		// The detail screen is started for a result with request code 993, and the row's id is
		// passed along.
		assertEquals(993, request.requestCode);
		assertEquals("1", request.intent.getStringExtra("id"));
		// what CaiBaDetailActivity returns after the user praised the item
		Intent praised = new Intent().putExtra("praise", "1").putExtra("id", "1");
		// The returned praise raises row 1's count from 1 to 2 at once, with no waiting.
		Shadows.shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, praised);
		assertEquals("2", ((CaibaBean) list.getAdapter().getItem(1)).getCount());
	}
}
