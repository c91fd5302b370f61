/*
 * Drives the praises list screen under Robolectric against the test server, after signing in
 * through the inherited helpers. One test views another user's praises (type 2 with a lookid),
 * checks the two shop rows, and shows that an idle scroll at the end sends no new goodlist
 * request. A click on one of those rows then opens the shop detail. The other test first praises
 * post 3. It then opens the signed-in user's own praises (type 1) and follows the third row into a
 * product detail that loads the same goods.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.ClickPraiseActivity;
import com.privira.pts.activity.PdcDetailActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PraisesTest extends AppTestSupport {

	/**
	 * Reads the name text of the row laid out at that position. getChildAt counts only the
	 * laid-out children, so this matches the adapter position only while the list sits at its top.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void anotherUsersPraisesOpenTheShopsAndStopAtTheEnd() throws Exception {
		signIn("13800000002", "654321");
		Intent intent = new Intent(context(), ClickPraiseActivity.class).putExtra("type", 2).putExtra("lookid", "1");
		ClickPraiseActivity praises = Robolectric.buildActivity(ClickPraiseActivity.class, intent).setup().get();
		assertEquals("TA的点赞", ((TextView) praises.findViewById(R.id.tv_title)).getText().toString());
		idle(300);
		PullToRefreshListView refresh = (PullToRefreshListView) praises.findViewById(R.id.refreshview);
		final ListView list = refresh.getRefreshableView();
		// Two rows are all of this user's praises on the server, so the first page is also the
		// last.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		idle(10);
		assertEquals("老码头火锅", name(list, 0));
		assertEquals("二手好物", name(list, 1));
		// Counts the goodlist requests made so far. Scrolling to idle at the end must not raise
		// the count, which shows the list knows no further page exists.
		int asked = server.asked("user/goodlist");
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle(2000);
		assertEquals(asked, server.asked("user/goodlist"));

		// Clicking row 1 must start the shop screen with the shop id 3 passed as a long, and with
		// isDanpu false.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent shop = started(praises);
		assertEquals(CaiShangDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(3L, shop.getLongExtra("id", 0));
		assertFalse(shop.getBooleanExtra("isDanpu", true));
	}

	@Test
	public void ownPraisesOpenAPraisedGoods() throws Exception {
		signIn("13800000002", "654321");
		final CaiBaDetailActivity post = Robolectric.buildActivity(CaiBaDetailActivity.class,
				new Intent(context(), CaiBaDetailActivity.class).putExtra("id", "3")).setup().get();
		waitFor(() -> ((TextView) post.findViewById(R.id.tv_name)).getText().length() > 0);
		final View zan = post.findViewById(R.id.iv_zan);
		// The wait on isSelected holds until the praise has been taken, so the praises list built
		// next already reflects it; the row clicked later carries the same id 3.
		zan.performClick();
		waitFor(() -> zan.isSelected());
		ClickPraiseActivity praises = Robolectric.buildActivity(ClickPraiseActivity.class,
				new Intent(context(), ClickPraiseActivity.class).putExtra("type", 1)).setup().get();
		assertEquals("我的点赞", ((TextView) praises.findViewById(R.id.tv_title)).getText().toString());
		idle(300);
		final ListView list = ((PullToRefreshListView) praises.findViewById(R.id.refreshview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		idle(10);
		assertEquals("甜心甜品", name(list, 0));
		assertEquals("招牌毛肚", name(list, 1));
		assertEquals("九成新自行车", name(list, 2));
		// The goods row passes its id as a string and sets both isCaiShang and isDanpu. Building
		// the detail from that intent must load the same goods name.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent goods = started(praises);
		assertEquals(PdcDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("3", goods.getStringExtra("id"));
		assertTrue(goods.getBooleanExtra("isCaiShang", false) && goods.getBooleanExtra("isDanpu", false));
		final PdcDetailActivity detail = Robolectric.buildActivity(PdcDetailActivity.class, goods).setup().get();
		waitFor(() -> "九成新自行车".equals(((TextView) detail.findViewById(R.id.tv_5)).getText().toString()));
	}
}
