/*
 * Opens the review screen two ways, using the order helpers of CheckoutSupport against the test
 * server. From the order list, the row's review button opens a screen with one goods row. Empty
 * content is refused, and a posted review finishes the screen, is stored with order id 3, and
 * marks order 3 reviewed. From order 13's detail, the shop id 2 travels in sid through to the
 * stored review. lastReview reads the newest entry of the store's order_reviews list.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.privira.pts.activity.OrderDetailActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.PinJiaActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reviewing a finished order (PinJiaActivity) from the order list and from the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends CheckoutSupport {

	@Test
	public void aFinishedOrderIsReviewedFromTheList() throws Exception {
		signIn("13800000001", "123456");
		OrderManagerActivity orders = orders();
		orderRow(orderList(orders), "20150511000003").findViewById(R.id.pinjiashanjia).performClick();
		final PinJiaActivity review = Robolectric.buildActivity(PinJiaActivity.class, started(orders)).setup().get();
		assertEquals(1, ((ListView) review.findViewById(R.id.listview)).getCount());
		review.findViewById(R.id.ok).performClick();
		// Empty content is refused with a toast and the screen stays open.
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		((EditText) review.findViewById(R.id.edit_1)).setText("很好吃");
		review.findViewById(R.id.ok).performClick();
		waitFor(() -> review.isFinishing());
		JsonObject posted = lastReview();
		assertEquals("3", posted.get("order_id").getAsString());
		assertEquals("很好吃", posted.get("content").getAsString());
		assertEquals("1", order("3").get("reviewed").getAsString());
	}

	@Test
	public void theShopIsReviewedFromTheDetail() throws Exception {
		signIn("13800000001", "123456");
		OrderDetailActivity detail = detail("13");
		detail.findViewById(R.id.pinjiashanjia).performClick();
		Intent toReview = started(detail);
		// The detail passes the shop id as the sid extra; the posted review must carry the same
		// value.
		assertEquals("2", toReview.getStringExtra("sid"));
		final PinJiaActivity review = Robolectric.buildActivity(PinJiaActivity.class, toReview).setup().get();
		((EditText) review.findViewById(R.id.edit_1)).setText("环境不错");
		review.findViewById(R.id.ok).performClick();
		waitFor(() -> review.isFinishing());
		assertEquals("2", lastReview().get("sid").getAsString());
		assertEquals("环境不错", lastReview().get("content").getAsString());
	}

	private JsonObject lastReview() {
		// Takes the last entry, so each test sees only the review it just posted; on an empty list
		// this index is -1 and get throws.
		return server.getStore().list("order_reviews").get(server.getStore().list("order_reviews").size() - 1).getAsJsonObject();
	}
}
