/*
 * Opens the signed-in user's orders and pages the first tab from 15 to 17 orders by scrolling to
 * its last row. It switches to the third tab, opens order 3's detail, and checks its fields and
 * which buttons show. It also checks that a recreated activity's third tab still loads its own two
 * orders. The second test opens details by id to compare buttons across statuses.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.OrderDetailActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders (OrderManagerActivity, three AllOrderFragment tabs) and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends CheckoutSupport {

	@Test
	public void ordersPageOnByTabAndOpenTheirDetail() throws Exception {
		signIn("13800000001", "123456");
		OrderManagerActivity orders = orders();
		final ListView all = orderList(orders);
		assertEquals(15, orderCount(all));
		// Showing the last row and then reporting an idle scroll to the pull-to-refresh parent
		// asks for the next page, which here takes the count from 15 to 17.
		row(all, all.getAdapter().getCount() - 1);
		((PullToRefreshListView) all.getParent()).onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> orderCount(all) == 17);
		orderRow(all, "20150511000017");

		((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab)).getChildAt(0)).getChildAt(2).performClick();
		final ListView toReview = orderList(orders);
		waitFor(() -> orderCount(toReview) == 2);
		View order = orderRow(toReview, "20150511000003");
		// Clicking at the row's own position makes the started intent carry that order's id, 3.
		toReview.performItemClick(order, toReview.getPositionForView(order), 0);
		Intent toDetail = started(orders);
		assertEquals("3", toDetail.getStringExtra("id"));

		final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
		waitFor(() -> ((ListView) detail.findViewById(R.id.listview)).getCount() == 1);
		assertEquals("张三", text(detail, R.id.user_name));
		assertEquals("甜心甜品", text(detail, R.id.dianpu_name));
		assertEquals("No.20150511000003", text(detail, R.id.number));
		// One item at 68.00 reads as the total followed by x1; order 1 in the second test reads
		// 136.00 with x2.
		assertEquals("合计: ￥68.00,  x1", text(detail, R.id.totalprice));
		assertEquals("No.SF1000000003", text(detail, R.id.kuaidi_hao));
		// For order 3, pinjiashanjia is visible and qiurenshouhuo is gone.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pinjiashanjia).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.qiurenshouhuo).getVisibility());

		// Recreated (as after a rotation), the restored tabs keep their own orders.
		final OrderManagerActivity recreated = Robolectric.buildActivity(OrderManagerActivity.class).setup().recreate().get();
		((ViewGroup) ((ViewGroup) recreated.findViewById(R.id.tab)).getChildAt(0)).getChildAt(2).performClick();
		// After recreate(), the third tab of the rebuilt activity must again count two orders, not
		// the first tab's list.
		waitFor(() -> orderCount(orderList(recreated)) == 2);
	}

	@Test
	public void detailButtonsFollowTheOrderStatus() throws Exception {
		signIn("13800000001", "123456");
		// Order 2 shows qiurenshouhuo only, with pinjiashanjia and shenqintuihuo gone; order 1
		// shows neither qiurenshouhuo nor pinjiashanjia.
		OrderDetailActivity shipping = detail("2");
		assertEquals(View.VISIBLE, shipping.findViewById(R.id.qiurenshouhuo).getVisibility());
		assertEquals(View.GONE, shipping.findViewById(R.id.pinjiashanjia).getVisibility());
		assertEquals(View.GONE, shipping.findViewById(R.id.shenqintuihuo).getVisibility());
		OrderDetailActivity awaitingShipment = detail("1");
		assertEquals(View.GONE, awaitingShipment.findViewById(R.id.qiurenshouhuo).getVisibility());
		assertEquals(View.GONE, awaitingShipment.findViewById(R.id.pinjiashanjia).getVisibility());
		assertEquals("合计: ￥136.00,  x2", text(awaitingShipment, R.id.totalprice));
	}

	/**
	 * Sums each position's item view type, which counts orders only if order rows have type 1 and
	 * other rows type 0. With no adapter yet, the count is 0.
	 */
	private static int orderCount(ListView list) {
		int orders = 0;
		for (int p = 0; list.getAdapter() != null && p < list.getCount(); p++) {
			orders += list.getAdapter().getItemViewType(p);
		}
		return orders;
	}
}
