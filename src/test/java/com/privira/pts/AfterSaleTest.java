/*
 * Exercises after-sale actions on a signed-in user's orders, from the order list rows and from the
 * order detail screen. Each step is checked through the dialog it opens, the toast, the row's
 * status text and the stored order fields. Confirming receipt goes through an AlertDialog. Refund
 * and return requests go through InputPasswordDialog, which refuses an empty reason. A refused
 * request's ReasonDialog either asks the platform to step in or reopens the request. Requests end
 * with a StatusDialog, whose image statusImage reads; rows are found by order number.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.OrderDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.widget.InputPasswordDialog;
import com.privira.pts.widget.ReasonDialog;
import com.privira.pts.widget.StatusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** After-sale (business/goodsback) from the order list and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends CheckoutSupport {

	@Test
	public void receiptIsConfirmedFromTheListAndFromTheDetail() throws Exception {
		signIn("13800000001", "123456");
		final ListView list = orderList(orders());
		// The row for order 2 offers the confirm-receipt button, and the dialog's positive button
		// completes the receipt.
		orderRow(list, "20150511000002").findViewById(R.id.querensouhuo).performClick();
		AlertDialog ask = dialog(AlertDialog.class);
		assertEquals("确认收货后，不能退货退款!", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", order("2").get("status").getAsString());
		// The store is already updated when the toast shows, but the row text changes later, so it
		// is awaited.
		waitFor(() -> "已收货,完成交易".equals(status(list, "20150511000002")));

		// The same action from order 5's detail screen hides the confirm button and shows the
		// other one in its place.
		final OrderDetailActivity detail = detail("5");
		detail.findViewById(R.id.qiurenshouhuo).performClick();
		dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> detail.findViewById(R.id.pinjiashanjia).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.qiurenshouhuo).getVisibility());
		assertEquals("2", order("5").get("status").getAsString());
	}

	@Test
	public void refundAndReturnAreAskedWithAReason() throws Exception {
		signIn("13800000001", "123456");
		final ListView list = orderList(orders());
		orderRow(list, "20150511000001").findViewById(R.id.shenqintuikuan).performClick();
		InputPasswordDialog reason = dialog(InputPasswordDialog.class);
		// Pressing OK with an empty field only toasts, and the same dialog is then reused to type
		// the reason.
		reason.findViewById(R.id.ok).performClick();
		assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
		giveReason(reason, "不想要了");
		// Each request type ends on its own image: one for a refund and another for a return.
		assertEquals(R.drawable.order_tuikuan_tip, statusImage());
		// A refund request sets refund_status to 1 and stores the typed reason in refund_apply.
		assertEquals("1", order("1").get("refund_status").getAsString());
		assertEquals("不想要了", order("1").get("refund_apply").getAsString());
		waitFor(() -> "退款申请中".equals(status(list, "20150511000001")));

		orderRow(list, "20150511000002").findViewById(R.id.shenqintuihuo).performClick();
		giveReason(dialog(InputPasswordDialog.class), "尺寸不对");
		assertEquals(R.drawable.tuihuoshenqing_03, statusImage());
		assertEquals("1", order("2").get("returnGoods_status").getAsString());
		waitFor(() -> "退货申请中".equals(status(list, "20150511000002")));
	}

	@Test
	public void aRefusalShowsItsReasonThenThePlatformStepsInOrItIsAskedAgain() throws Exception {
		signIn("13800000001", "123456");
		final ListView list = orderList(orders());
		// Order 4 holds a refused refund, and its reason view shows the stored refusal text.
		orderRow(list, "20150511000004").findViewById(R.id.kan_reason).performClick();
		ReasonDialog refused = dialog(ReasonDialog.class);
		assertEquals("商品已打包发出，不能退款", text(refused, R.id.reason));
		// Asking the platform to step in sets is_intervention to 1 and changes the row's status.
		refused.findViewById(R.id.xiaocai_in).performClick();
		assertEquals(R.drawable.xiaocai_in_03, statusImage());
		assertEquals("1", order("4").get("is_intervention").getAsString());
		waitFor(() -> "等待平台处理".equals(status(list, "20150511000004")));

		orderRow(list, "20150511000005").findViewById(R.id.kan_reason).performClick();
		refused = dialog(ReasonDialog.class);
		assertEquals("商品已拆封使用，不支持退货", text(refused, R.id.reason));
		// Order 5's refusal is followed by a new request: the reason dialog opens again, and once
		// filled, returnGoods_status goes back to 1.
		refused.findViewById(R.id.re_apply).performClick();
		giveReason(dialog(InputPasswordDialog.class), "商品有质量问题");
		assertEquals(R.drawable.tuihuoshenqing_03, statusImage());
		assertEquals("1", order("5").get("returnGoods_status").getAsString());
		waitFor(() -> "退货申请中".equals(status(list, "20150511000005")));
	}

	private static void giveReason(InputPasswordDialog dialog, String reason) throws Exception {
		((EditText) dialog.findViewById(R.id.inputpassword)).setText(reason);
		// OK sends the request with the reason typed just before.
		dialog.findViewById(R.id.ok).performClick();
	}

	/** The image of the status dialog that ends the request. */
	private static int statusImage() throws Exception {
		ImageView image = (ImageView) dialog(StatusDialog.class).findViewById(R.id.status);
		// Images are compared by the resource id that the drawable was created from, not by
		// content.
		return Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static String status(ListView list, String number) {
		return ((TextView) orderRow(list, number).findViewById(R.id.tv_status)).getText().toString();
	}
}
