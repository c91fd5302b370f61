/*
 * Tests checkout of a merchant's goods in JieSuanActivity, built from checkoutOf(). The first test
 * checks the total and the masked phone, then changes the phone through NewTelActivity using the
 * SMS code the server stored. It picks the second saved address, pays with WeChat, and checks the
 * stored order and the failed-payment screen. The second test pays by Alipay after declining the
 * address prompt. It checks for an empty address id and that the checkout stays open after the
 * result dialog is closed.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.privira.pts.activity.JieSuanActivity;
import com.privira.pts.activity.NewTelActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.wxapi.WXPayEntryActivity;
import com.privira.pts.widget.PayResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Checkout of a merchant's goods (JieSuanActivity). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends CheckoutSupport {

	@Test
	public void checkoutOrdersTheQuantityWithThePickedAddressAndTheNewPhone() throws Exception {
		signIn("13800000001", "123456");
		JieSuanActivity checkout = Robolectric.buildActivity(JieSuanActivity.class, checkoutOf(2, "68.00", 2)).setup().get();
		// 68.00 times quantity 2 gives ￥136.00. The phone shows only its first three and last
		// three digits.
		assertEquals("￥136.00", text(checkout, R.id.tv_5));
		assertEquals("138*****001", text(checkout, R.id.tv_4));

		view(checkout, R.id.tv_4).performClick();
		Intent toNewTel = started(checkout);
		final NewTelActivity newTel = Robolectric.buildActivity(NewTelActivity.class, toNewTel).setup().get();
		((EditText) newTel.findViewById(R.id.edit_1)).setText("13800000001");
		((EditText) newTel.findViewById(R.id.edit_3)).setText("13900000009");
		newTel.findViewById(R.id.btn_1).performClick();
		// The code is sent asynchronously and read back from the server's store.
		waitFor(() -> server.getStore().smsCode("13900000009") != null);
		((EditText) newTel.findViewById(R.id.edit_2)).setText(server.getStore().smsCode("13900000009"));
		newTel.findViewById(R.id.btn_3).performClick();
		waitFor(() -> newTel.isFinishing());
		// NewTelActivity's result is handed back to the checkout, which then shows the new number
		// masked.
		returnTo(checkout, toNewTel, newTel);
		assertEquals("139*****009", text(checkout, R.id.tv_4));

		// Row 1 of the address book is the address with id 2.
		pickAddress(checkout, 1);
		assertEquals("建国路88号", text(checkout, R.id.tv_address));

		choosePay(checkout, 1);
		checkout.findViewById(R.id.btn_1).performClick();
		// Waits for the screen the WeChat payment starts; its intent later builds
		// WXPayEntryActivity.
		Intent answer = next(checkout);
		JsonObject placed = lastOrder();
		// The stored goods carry the quantity as the string "2" and a photo path that the checkout
		// intent never held.
		assertEquals("[{\"id\":\"2\",\"price\":\"68.00\",\"num\":\"2\",\"name\":\"甜品店双人下午茶\","
				+ "\"photo\":\"upload/prize2.png\",\"danwei\":\"份\"}]", placed.get("goods_list").toString());
		assertEquals("2", placed.get("address_id").getAsString());
		assertEquals("13900000009", placed.get("phone").getAsString());
		// The WeChat row (row 1) is stored as pay "0".
		assertEquals("0", placed.get("pay").getAsString());

		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		// With no payment made, the entry screen reports failure and the result dialog hides tv_2.
		assertEquals("支付失败！", text(result, R.id.tv_1));
		assertEquals(View.GONE, dialog(PayResultDialog.class).findViewById(R.id.tv_2).getVisibility());
	}

	@Test
	public void declinedAddressOrdersWithoutOneAndUnpaidAlipayKeepsTheCheckout() throws Exception {
		signIn("13800000001", "123456");
		JieSuanActivity checkout = orderWithoutAddress(2);
		PayResultDialog result = dialog(PayResultDialog.class);
		// Declining the address prompt stores an empty address id; the total is the single goods'
		// price.
		assertEquals("", lastOrder().get("address_id").getAsString());
		assertEquals("68.00", lastOrder().get("total").getAsString());
		assertEquals("支付失败!", text(result, R.id.tv_3));
		result.findViewById(R.id.tv_1).performClick();
		// Closing the failed-payment dialog leaves the checkout open.
		assertFalse(checkout.isFinishing());
	}
}
