/*
 * Exercises the product detail screen: what a daily deal displays (name, price, sold and remaining
 * counts, comment count, a two-image pager), the quantity stepper and its stock limit, praising,
 * and the buy button in three cases. show builds the activity from an intent and waits until the
 * name field is filled, so each test knows the server reply has been bound before it acts. The buy
 * button routes by the extras given. A daily deal with canbuy goes to the pay screen, shop goods
 * (isCaiShang, isDanpu, bean) go to checkout, and a signed-out user goes to login.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.JieSuanActivity;
import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.PdcDetailActivity;
import com.privira.pts.activity.PdcPayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.LimitedTimeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends AppTestSupport {

	/**
	 * Assumes the view with that id is a TextView; a different view type fails with a
	 * ClassCastException.
	 */
	private static String text(PdcDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PdcDetailActivity show(Intent intent) throws Exception {
		final PdcDetailActivity detail = Robolectric.buildActivity(PdcDetailActivity.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.tv_5).length() > 0);
		return detail;
	}

	@Test
	public void dailyDealShowsItsCountsKeepsTheQuantityInStockTakesAPraiseAndBuys() throws Exception {
		signIn("13800000001", "123456");
		final PdcDetailActivity detail = show(new Intent(context(), PdcDetailActivity.class).putExtra("id", "1").putExtra("canbuy", true));
		assertEquals("火锅双人套餐", text(detail, R.id.tv_5));
		assertEquals("￥99/份", text(detail, R.id.tv_7));
		assertEquals("已抢20", text(detail, R.id.tv_1));
		assertEquals("剩余3", text(detail, R.id.tv_2));
		assertEquals("16", text(detail, R.id.tv_3));
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.iv_1)).getAdapter().getCount());

		// Reduce at quantity 1 leaves 1, so the stepper never goes below one.
		detail.findViewById(R.id.tv_reduce).performClick();
		assertEquals("1", text(detail, R.id.edit_num));
		// a cleared quantity counts as none
		((TextView) detail.findViewById(R.id.edit_num)).setText("");
		// From the cleared field one add gives 1. Three more aim for 4, but only 3 remain, so the
		// last add is refused with the stock toast and the field keeps 3.
		detail.findViewById(R.id.tv_add).performClick();
		assertEquals("1", text(detail, R.id.edit_num));
		detail.findViewById(R.id.tv_add).performClick();
		detail.findViewById(R.id.tv_add).performClick();
		detail.findViewById(R.id.tv_add).performClick();
		assertEquals("产品库存不足!", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(detail, R.id.edit_num));
		// Steps back to 2, the quantity the pay intent must carry below.
		detail.findViewById(R.id.tv_reduce).performClick();

		// Praising waits until the shown count reads 2. The server's praisers list for deal 1 then
		// holds the signed-in user's id "1" after the existing "2".
		detail.findViewById(R.id.tv_4).performClick();
		waitFor(() -> "2".equals(text(detail, R.id.tv_4)));
		assertEquals("[\"2\",\"1\"]", server.getStore().find("deals", "id", "1").get("praisers").toString());

		detail.findViewById(R.id.linear_1).performClick();
		Intent pay = started(detail);
		assertEquals(PdcPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("id"));
		assertEquals("2", pay.getStringExtra("num"));
		// The whole deal bean travels as a serializable extra, so the pay screen needs no second
		// fetch to show the name.
		assertEquals("火锅双人套餐", ((DailyDiscountPdcDetailBean) pay.getSerializableExtra("pdc")).getName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shopGoodsBuyHandsTheQuantityToCheckoutAndLinksToTheShop() throws Exception {
		signIn("13800000001", "123456");
		Intent intent = new Intent(context(), PdcDetailActivity.class).putExtra("id", "2").putExtra("isCaiShang", true)
				.putExtra("isDanpu", true).putExtra("bean", new LimitedTimeBean());
		PdcDetailActivity detail = show(intent);
		// One add makes the quantity 2. Checkout gets way "3" and a total of 136.0 for the two,
		// which is 68 each.
		detail.findViewById(R.id.tv_add).performClick();
		detail.findViewById(R.id.linear_1).performClick();
		Intent checkout = started(detail);
		assertEquals(JieSuanActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("3", checkout.getStringExtra("way"));
		assertEquals(136.0, checkout.getDoubleExtra("totalprice", 0), 0.001);
		// The empty bean passed in the intent comes back in the list with the goods' id 2, the
		// chosen quantity 2 and the loaded name.
		LimitedTimeBean item = ((List<LimitedTimeBean>) checkout.getSerializableExtra("list")).get(0);
		assertEquals(2, item.getId());
		assertEquals(2, item.getQuantity());
		assertEquals("甜品店双人下午茶", item.getName());

		// The shop link starts the shop detail with the shop id 2 as a long.
		detail.findViewById(R.id.tv_12).performClick();
		Intent shop = started(detail);
		assertEquals(CaiShangDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(2L, shop.getLongExtra("id", 0));
	}

	@Test
	public void buyingWithoutSignInGoesToLoginAndANotYetStartedDealIsRefused() throws Exception {
		// With no sign-in, buy opens login with isfrommain true. After signIn the same screen,
		// still open, refuses instead with the not-started toast because canbuy is false. The
		// sign-in state is therefore read at click time, not when the screen is built.
		PdcDetailActivity detail = show(new Intent(context(), PdcDetailActivity.class).putExtra("id", "2").putExtra("canbuy", false));
		detail.findViewById(R.id.linear_1).performClick();
		Intent login = started(detail);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isfrommain", false));

		signIn("13800000001", "123456");
		detail.findViewById(R.id.linear_1).performClick();
		assertEquals("活动尚未开始，请耐心等候", ShadowToast.getTextOfLatestToast());
	}
}
