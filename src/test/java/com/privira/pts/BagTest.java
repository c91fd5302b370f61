/*
 * Covers the bag screen's two tabs, coupons and vouchers, for the second seeded user, whose lists
 * show four coupons and three vouchers. list finds a tab's inner ListView by fragment class.
 * longPress calls the long-click listener directly. confirm presses OK on the newest AlertDialog,
 * and inBag checks the store. The test checks which rows a long press may delete, opens a coupon's
 * detail, deletes a voucher and asks for a voucher's refund.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.fragment.ShanPinTabFragment;
import com.privira.pts.fragment.YouHuiTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BagTest extends AppTestSupport {

	/**
	 * Only a fragment whose class is exactly tab matches, and a subclass does not. If no such
	 * fragment is attached, the result is null.
	 */
	private static ListView list(CaiBaoActivity bag, Class<?> tab) {
		for (Fragment f : bag.getSupportFragmentManager().getFragments()) {
			if (tab == f.getClass()) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.refreshview)).getRefreshableView();
			}
		}
		return null;
	}

	private static void longPress(ListView list, int position) {
		// The listener is called directly, with position also passed as the row id, so it must
		// already be set on the list.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
	}

	private static boolean inBag(AppTestSupport test, String id) {
		return test.server.getStore().find("bag", "id", id) != null;
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void couponsAndVouchersListOpenDeleteAndRefund() throws Exception {
		signIn("13800000002", "654321");
		CaiBaoActivity bag = Robolectric.buildActivity(CaiBaoActivity.class).setup().get();
		// The tab fragments are attached on the looper, so the looper runs before their lists are
		// looked up.
		idle(300);
		final ListView coupons = list(bag, YouHuiTabFragment.class);
		final ListView vouchers = list(bag, ShanPinTabFragment.class);
		waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 4
				&& vouchers.getAdapter() != null && vouchers.getAdapter().getCount() == 3);
		// One more looper turn lets the list lay out its rows before getChildAt reads them.
		idle(10);
		assertEquals("20元", ((TextView) coupons.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
		assertEquals(View.VISIBLE, coupons.getChildAt(3).findViewById(R.id.iv_state).getVisibility());

		Dialog before = ShadowDialog.getLatestDialog();
		longPress(coupons, 1);
		// Long-pressing coupon row 1 opens no dialog, so the newest dialog is still the earlier
		// one.
		assertSame(before, ShadowDialog.getLatestDialog());
		// Row 3, whose state mark is visible, does ask; confirming removes id 102 and leaves 3
		// coupons.
		longPress(coupons, 3);
		confirm();
		waitFor(() -> coupons.getAdapter().getCount() == 3);
		assertFalse(inBag(this, "102"));

		coupons.performItemClick(coupons.getChildAt(1), 1, 1);
		Intent open = started(bag);
		assertEquals(XiaoCaiYouHuiDetailActivity.class.getName(), open.getComponent().getClassName());
		// Row 1 opens the detail screen with its bean, coupon 101, as the bean extra.
		assertEquals("101", ((YouHuiItemBean) open.getSerializableExtra("bean")).getId());

		assertEquals("x2", ((TextView) vouchers.getChildAt(2).findViewById(R.id.num)).getText().toString());
		longPress(vouchers, 1);
		confirm();
		// Deleting voucher row 1 removes id 104, and the rows move up so that row 1 is then
		// voucher 103.
		waitFor(() -> !inBag(this, "104") && vouchers.getAdapter().getCount() == 2);
		idle(10);
		vouchers.getChildAt(1).findViewById(R.id.id_use).performClick();
		confirm();
		// The use button asks for a refund. Once confirmed, the button text changes and the store
		// sets 103's status to 1.
		waitFor(() -> "退款中".equals(((TextView) vouchers.getChildAt(1).findViewById(R.id.id_use)).getText().toString()));
		assertEquals("1", server.getStore().find("bag", "id", "103").get("status").getAsString());
	}
}
