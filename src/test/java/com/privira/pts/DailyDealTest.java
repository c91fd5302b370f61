/*
 * Buys one daily deal through the CheckoutSupport helpers. The quantity steps stay within stock
 * and the total follows each step. The placed order carries the quantity, address id and deal
 * name. The JD pay screen, built from the Intent that placing the order starts, gets the order
 * number as trade number and the total in hundredths as amount.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.privira.pts.activity.JDpayActivity;
import com.privira.pts.activity.PdcPayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.JDpayOrderInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying one daily deal (PdcPayActivity), paid through JD pay's page. */
@RunWith(RobolectricTestRunner.class)
public class DailyDealTest extends CheckoutSupport {

	@Test
	public void quantityStaysWithinStockAndJdPayGetsTheOrder() throws Exception {
		signIn("13800000001", "123456");
		// The deal is built with "99" and "3", which show below as a ￥99.00 price and a quantity
		// cap of three.
		PdcPayActivity buy = Robolectric.buildActivity(PdcPayActivity.class, dailyDeal("1", "99", "3")).setup().get();
		assertEquals("￥99.00", text(buy, R.id.tv_5));
		buy.findViewById(R.id.iv_1).performClick();
		buy.findViewById(R.id.iv_1).performClick();
		// Two increments from 1 give 3 × 99 = 297.
		assertEquals("￥297.00", text(buy, R.id.tv_5));
		buy.findViewById(R.id.iv_1).performClick();
		// A fourth increment is refused with this toast and the quantity stays 3. The decrement
		// then gives 2 × 99 = 198.
		assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(buy, R.id.tv_2));
		buy.findViewById(R.id.iv_2).performClick();
		assertEquals("￥198.00", text(buy, R.id.tv_5));

		pickAddress(buy, 0);
		assertEquals("天河路100号", text(buy, R.id.tv_address));

		buy.findViewById(R.id.btn_1).performClick();
		Intent page = next(buy);
		JsonObject placed = lastOrder();
		assertEquals("2", placed.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("num").getAsString());
		assertEquals("1", placed.get("address_id").getAsString());
		assertEquals("火锅双人套餐", placed.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("name").getAsString());
		JDpayActivity jd = Robolectric.buildActivity(JDpayActivity.class, page).setup().get();
		JDpayOrderInfoBean form = (JDpayOrderInfoBean) jd.getIntent().getSerializableExtra("data");
		assertEquals(placed.get("ddno").getAsString(), form.getTradeNum());
		// ￥198.00 is sent as "19800", the total times 100.
		assertEquals("19800", form.getTradeAmount());
		assertEquals("京东支付", text(jd, R.id.tv_title_bar_title));
	}
}
