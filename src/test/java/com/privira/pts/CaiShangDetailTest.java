/*
 * Tests the merchant detail screen, opened with an id extra after signing in. It checks the
 * screen's info, coupon list and goods list, choosing goods for checkout, a web shop's stock
 * limit, an unknown id, and the praise, coupon, phone and taxi actions. open waits for the goods
 * list's adapter and marks a web shop by passing isDanpu as false. row reads a laid-out child of
 * either list, and the two text helpers read a TextView from the window's decor view or from a
 * given view. Results are checked in the intents the screen started and in the server's store.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.DdCarActivity;
import com.privira.pts.activity.JieSuanActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.LimitedTimeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaiShangDetailTest extends AppTestSupport {

	private CaiShangDetailActivity open(long id, boolean merchant) throws Exception {
		signIn("13800000001", "123456");
		Intent intent = new Intent(context(), CaiShangDetailActivity.class).putExtra("id", id);
		// The isDanpu extra is put only for a web shop and is left out for a merchant.
		if (!merchant) {
			intent.putExtra("isDanpu", false);
		}
		final CaiShangDetailActivity detail = Robolectric.buildActivity(CaiShangDetailActivity.class, intent).setup().get();
		// The goods list's adapter is set when the reply arrives, and idle(0) then lets the rows
		// lay out.
		waitFor(() -> ((ListView) detail.findViewById(R.id.youhui_message_list)).getAdapter() != null);
		idle(0);
		return detail;
	}

	private static View row(CaiShangDetailActivity detail, int list, int position) {
		return ((ListView) detail.findViewById(list)).getChildAt(position);
	}

	private static String text(CaiShangDetailActivity detail, int id) {
		return text(detail.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenGoodsAndTheirQuantitiesGoToCheckout() throws Exception {
		final CaiShangDetailActivity detail = open(2, true);
		assertEquals("甜心甜品", text(detail, R.id.tv_name));
		assertEquals("港式甜品，手作双皮奶。", text(detail, R.id.introduction));
		assertEquals(1, ((ListView) detail.findViewById(R.id.youhui_list)).getAdapter().getCount());
		assertEquals(2, ((ListView) detail.findViewById(R.id.youhui_message_list)).getAdapter().getCount());

		detail.findViewById(R.id.jiesuan).performClick();
		// Settling with nothing chosen only toasts and starts nothing.
		assertEquals("请选择商品再结算", ShadowToast.getTextOfLatestToast());
		assertNull(started(detail));

		View mango = row(detail, R.id.youhui_message_list, 1);
		assertEquals("芒果班戟", text(mango, R.id.tv_2));
		// Two taps raise row 1's quantity to 2.
		mango.findViewById(R.id.iv_add).performClick();
		mango.findViewById(R.id.iv_add).performClick();
		assertEquals("2", text(mango, R.id.tv_num));
		mango.findViewById(R.id.checkbox).performClick();
		assertEquals("数量: 2件", text(detail, R.id.buy_num));
		// Ticking the row counts it in the totals: 2 items at 22.00 each give 44.00.
		assertEquals("总计: ￥44.00", text(detail, R.id.total_price));

		detail.findViewById(R.id.jiesuan).performClick();
		ShadowActivity.IntentForResult checkout = Shadows.shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(JieSuanActivity.class.getName(), checkout.intent.getComponent().getClassName());
		// Checkout is started for a result with code 5 and way 3, and it receives the total and a
		// list holding only the chosen good, id 4, with quantity 2.
		assertEquals(5, checkout.requestCode);
		assertEquals("3", checkout.intent.getStringExtra("way"));
		assertEquals(44.0, checkout.intent.getDoubleExtra("totalprice", 0), 0.001);
		@SuppressWarnings("unchecked")
		List<LimitedTimeBean> goods = (List<LimitedTimeBean>) checkout.intent.getSerializableExtra("list");
		assertEquals(1, goods.size());
		assertEquals(4, goods.get(0).getId());
		assertEquals(2, goods.get(0).getQuantity());

		// back from a paid checkout, the goods are unchosen again and settle asks for a choice
		final Object goodsBefore = ((ListView) detail.findViewById(R.id.youhui_message_list)).getAdapter();
		// The intent started for a result is also recorded among plain starts, so started returns
		// it here and takes it off that queue before the later assertNull.
		assertEquals(checkout.intent, started(detail));
		// A RESULT_OK with no data makes the screen reload its goods with nothing chosen, so its
		// adapter is replaced.
		Shadows.shadowOf(detail).receiveResult(checkout.intent, Activity.RESULT_OK, null);
		waitFor(() -> ((ListView) detail.findViewById(R.id.youhui_message_list)).getAdapter() != goodsBefore);
		detail.findViewById(R.id.jiesuan).performClick();
		assertEquals("请选择商品再结算", ShadowToast.getTextOfLatestToast());
		assertNull(started(detail));
	}

	@Test
	public void anUnknownMerchantShowsTheFailureViewWithTheServersMessage() throws Exception {
		signIn("13800000001", "123456");
		final CaiShangDetailActivity detail = Robolectric.buildActivity(CaiShangDetailActivity.class,
				new Intent(context(), CaiShangDetailActivity.class).putExtra("id", 99L)).setup().get();
		// Id 99 is not in the store, so the failure layout shows and the server's message is
		// toasted.
		waitFor(() -> detail.findViewById(R.id.linear_fail).getVisibility() == View.VISIBLE);
		assertEquals("商家不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWebShopsGoodsStopAtTheirStock() throws Exception {
		// Shop 3 is opened as a web shop. Its bike allows one unit, so the second add is refused
		// and the count stays at 1.
		CaiShangDetailActivity detail = open(3, false);
		assertEquals("二手好物", text(detail, R.id.tv_name));
		View bike = row(detail, R.id.youhui_message_list, 0);
		bike.findViewById(R.id.iv_add).performClick();
		bike.findViewById(R.id.iv_add).performClick();
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(bike, R.id.tv_num));
		bike.findViewById(R.id.checkbox).performClick();
		detail.findViewById(R.id.jiesuan).performClick();
		// A web shop's checkout carries way 2 where a merchant's carries 3.
		assertEquals("2", Shadows.shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("way"));
	}

	@Test
	public void praiseCouponCallAndTaxi() throws Exception {
		final CaiShangDetailActivity detail = open(1, true);
		// The store's own array is held, so its size changes as each praise request lands.
		final JsonArray praisers = server.getStore().find("shops", "id", "1").getAsJsonArray("praisers");
		detail.findViewById(R.id.iv_praise).performClick();
		// The user is already a praiser, so the first tap withdraws the praise down to 0. The
		// button is enabled again once the reply is in, and the second tap adds the praise back.
		waitFor(() -> praisers.size() == 0 && detail.findViewById(R.id.iv_praise).isEnabled());
		detail.findViewById(R.id.iv_praise).performClick();
		waitFor(() -> praisers.size() == 1);

		View coupon = row(detail, R.id.youhui_list, 0);
		// The new bag entry is appended at the old size, so that size indexes it afterwards.
		final int bagSize = server.getStore().list("bag").size();
		coupon.findViewById(R.id.frame_add).performClick();
		// The row is looked up again on each check, and its tag_status tag becomes 1 once the
		// coupon is taken.
		waitFor(() -> "1".equals(row(detail, R.id.youhui_list, 0).findViewById(R.id.frame_add).getTag(R.string.tag_status)));
		JsonObject entry = server.getStore().list("bag").get(bagSize).getAsJsonObject();
		assertEquals("1", entry.get("cid").getAsString());
		// The entry stores the coupon's id as cid and way 0.
		assertEquals("0", entry.get("way").getAsString());
		row(detail, R.id.youhui_list, 0).findViewById(R.id.frame_add).performClick();
		waitFor(() -> "您已经领取过了!".equals(ShadowToast.getTextOfLatestToast()));
		// Taking the coupon a second time toasts and adds nothing, so the bag grew by exactly one.
		assertEquals(bagSize + 1, server.getStore().list("bag").size());

		detail.findViewById(R.id.iv_phone).performClick();
		// The phone button starts a tel: URI with the shop's number.
		assertEquals("tel:020-88880001", started(detail).getDataString());
		detail.findViewById(R.id.iv_ddcar).performClick();
		Intent taxi = started(detail);
		assertEquals(DdCarActivity.class.getName(), taxi.getComponent().getClassName());
		// The taxi url carries the shop's coordinates and address as its destination.
		assertTrue(taxi.getStringExtra("url").contains("tolat=23.137&tolng=113.331&toaddr=广州市天河区体育西路1号"));
		DdCarActivity car = Robolectric.buildActivity(DdCarActivity.class, taxi).setup().get();
		// The taxi screen loads exactly the url it was given and stays open.
		assertEquals(taxi.getStringExtra("url"), Shadows.shadowOf((WebView) car.findViewById(R.id.webview)).getLastLoadedUrl());
		assertFalse(car.isFinishing());
		// The taxi page gets the location; a site that a link leads to doesn't.
		WebChromeClient chrome = Shadows.shadowOf((WebView) car.findViewById(R.id.webview)).getWebChromeClient();
		// Each callback stores its allow flag: index 0 for the taxi origin and 1 for the other
		// site.
		final boolean[] allowed = new boolean[2];
		chrome.onGeolocationPermissionsShowPrompt("http://webapp.diditaxi.com.cn", (origin, allow, retain) -> allowed[0] = allow);
		chrome.onGeolocationPermissionsShowPrompt("http://ads.example", (origin, allow, retain) -> allowed[1] = allow);
		assertTrue(allowed[0]);
		assertFalse(allowed[1]);
		// A page that fails to load keeps its reload view after the load finishes.
		WebViewClient client = Shadows.shadowOf((WebView) car.findViewById(R.id.webview)).getWebViewClient();
		client.onReceivedError(null, WebViewClient.ERROR_HOST_LOOKUP, "offline", taxi.getStringExtra("url"));
		// The error comes first and the finish after it, and the fail view still stays visible
		// afterwards.
		client.onPageFinished(null, taxi.getStringExtra("url"));
		assertEquals(View.VISIBLE, car.findViewById(R.id.linear_fail).getVisibility());
	}
}
