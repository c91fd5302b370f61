/*
 * Checks the coupon and voucher detail screens reached from the bag, and a voucher card reached
 * from a shop's lottery list. tap finds the bag fragment of the given class, waits until its list
 * has more rows than the position, clicks that row and returns the intent it started. Each detail
 * screen is built from such an intent and read through text. Its go_caishang button leads to the
 * shop through a long "id" extra. A used coupon refuses to be given away, and a card opened from
 * the feed hides both its code and its action row.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.XiaoCaiProductDetailActivity;
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.fragment.ShanPinTabFragment;
import com.privira.pts.fragment.YouHuiTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherDetailTest extends AppTestSupport {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the row at position of the bag's tab and returns the intent it starts. */
	static Intent tap(CaiBaoActivity bag, Class<?> tab, int position) throws Exception {
		// If no fragment matches, nothing is clicked and started(bag) is still read. If several
		// match, each one gets a click.
		for (Fragment f : bag.getSupportFragmentManager().getFragments()) {
			if (tab == f.getClass()) {
				final ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.refreshview)).getRefreshableView();
				// The count must exceed position: position 3, for example, needs four rows before
				// that row exists.
				waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
				// The short idle lets the rows be built, so getChildAt returns a view for the
				// click.
				idle(10);
				list.performItemClick(list.getChildAt(position), position, position);
			}
		}
		return started(bag);
	}

	@Test
	public void couponsFromTheBagShowTheirCodeLeadToTheShopAndAUsedOneIsNotGiven() throws Exception {
		signIn("13800000002", "654321");
		CaiBaoActivity bag = Robolectric.buildActivity(CaiBaoActivity.class).setup().get();
		// The idle gives the bag's tabs time to create their views before tap looks for their
		// lists.
		idle(300);
		final XiaoCaiYouHuiDetailActivity coupon = Robolectric.buildActivity(XiaoCaiYouHuiDetailActivity.class,
				tap(bag, YouHuiTabFragment.class, 1)).setup().get();
		waitFor(() -> text(coupon, R.id.number).length() > 0);
		assertEquals("880001010001", text(coupon, R.id.number));
		assertEquals("火锅店满100减20优惠券", text(coupon, R.id.title));
		assertEquals("20", text(coupon, R.id.price));
		final ImageView qrcode = (ImageView) coupon.findViewById(R.id.qrcode);
		// The QR image is waited for on its own, because its drawable may not be set when the
		// number is.
		waitFor(() -> qrcode.getDrawable() != null);
		coupon.findViewById(R.id.go_caishang).performClick();
		Intent shop = started(coupon);
		assertEquals(CaiShangDetailActivity.class.getName(), shop.getComponent().getClassName());
		// The shop id arrives as a long extra, here 1. The default of 0 would mean the extra is
		// missing.
		assertEquals(1L, shop.getLongExtra("id", 0));

		XiaoCaiYouHuiDetailActivity used = Robolectric.buildActivity(XiaoCaiYouHuiDetailActivity.class,
				tap(bag, YouHuiTabFragment.class, 3)).setup().get();
		// Row 3 of the coupon tab is a used coupon, so giving it to a friend only shows a toast.
		used.findViewById(R.id.id_give_friend).performClick();
		idle(10);
		assertEquals("此券已使用,不可赠送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vouchersShowTheirCodeFromTheBagAndNoneFromTheFeed() throws Exception {
		signIn("13800000002", "654321");
		CaiBaoActivity bag = Robolectric.buildActivity(CaiBaoActivity.class).setup().get();
		idle(300);
		final XiaoCaiProductDetailActivity voucher = Robolectric.buildActivity(XiaoCaiProductDetailActivity.class,
				tap(bag, ShanPinTabFragment.class, 2)).setup().get();
		waitFor(() -> text(voucher, R.id.title).length() > 0);
		assertEquals("兑换码:880001030003", text(voucher, R.id.number));
		// The voucher in row 2 has a quantity of 2, shown as "x2".
		assertEquals("x2", text(voucher, R.id.num));
		voucher.findViewById(R.id.go_caishang).performClick();
		assertEquals(2L, started(voucher).getLongExtra("id", 0));

		final CaiBaDetailActivity feed = Robolectric.buildActivity(CaiBaDetailActivity.class,
				new Intent(context(), CaiBaDetailActivity.class).putExtra("id", "2")).setup().get();
		final ListView lottery = (ListView) feed.findViewById(R.id.listview);
		// The shop's lottery list holds exactly one entry, and that entry opens the product card
		// with no code.
		waitFor(() -> lottery.getAdapter() != null && lottery.getAdapter().getCount() == 1);
		idle(10);
		lottery.performItemClick(lottery.getChildAt(0), 0, 0);
		final XiaoCaiProductDetailActivity card = Robolectric.buildActivity(XiaoCaiProductDetailActivity.class,
				started(feed)).setup().get();
		waitFor(() -> text(card, R.id.title).length() > 0);
		assertEquals("甜品店双人下午茶", text(card, R.id.title));
		assertEquals(View.GONE, card.findViewById(R.id.number).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.linear_action).getVisibility());
	}
}
