/*
 * Checks the paths after a paid result. A WeChat answer with errcode 0 shows success, and its
 * result dialog leads to the orders list. An Alipay task shadowed to answer paid leads the daily
 * deal's dialog to the bag screen. PaidPayTask replaces PayTask.pay only in the test whose Config
 * names it, with com.alipay.sdk instrumented so the shadow can take effect.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.JieSuanActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.PdcPayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.wxapi.WXPayEntryActivity;
import com.privira.pts.widget.PayResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A payment the pay service answers paid (the stand-ins answer unpaid; here the test stands in for a
 * payer): the result dialog leads to the orders or to the bag.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends CheckoutSupport {

	/** Alipay answering that the order was paid. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		@Implementation
		protected String pay(String orderInfo) {
			// Returns a fixed status in the key={value} form, with the request's order info echoed
			// back inside result.
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
	}

	@Test
	public void paidWechatResultLeadsToTheOrders() throws Exception {
		signIn("13800000001", "123456");
		JieSuanActivity checkout = orderWithoutAddress(1);
		Intent answer = next(checkout);
		// errcode 0 is added to the intent that next() returned, before WXPayEntryActivity is
		// built with it.
		answer.putExtra("wxapi_resp_errcode", 0);
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals("支付成功！", text(result, R.id.tv_1));
		PayResultDialog dialog = dialog(PayResultDialog.class);
		assertEquals("查看订单", text(dialog, R.id.tv_2));
		dialog.findViewById(R.id.tv_2).performClick();
		assertEquals(OrderManagerActivity.class.getName(), started(result).getComponent().getClassName());
	}

	@Test
	@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
	public void paidAlipayResultLeadsToTheBag() throws Exception {
		signIn("13800000001", "123456");
		PdcPayActivity buy = Robolectric.buildActivity(PdcPayActivity.class, dailyDeal("2", "15", "50")).setup().get();
		// Pay option 2 is chosen before the buy click, which here reaches the shadowed pay method.
		choosePay(buy, 2);
		buy.findViewById(R.id.btn_1).performClick();
		PayResultDialog dialog = dialog(PayResultDialog.class);
		// The dialog's text ends in an ASCII '!' while the WeChat screen's ends in a full-width
		// '！', so each string is matched exactly.
		assertEquals("支付成功!", text(dialog, R.id.tv_3));
		assertEquals("查看菜包", text(dialog, R.id.tv_2));
		dialog.findViewById(R.id.tv_2).performClick();
		assertEquals(CaiBaoActivity.class.getName(), started(buy).getComponent().getClassName());
	}
}
