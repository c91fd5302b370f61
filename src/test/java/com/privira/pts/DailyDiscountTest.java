/*
 * Checks the daily discount list for city 2. Each session shows a countdown that ticks with idle
 * time. A reminder is stored once and refused the second time. A buy button starts the pay screen,
 * and a row tap opens the deal detail with canbuy false. Picking type 1 in the title bar dialog
 * closes the dialog and reloads the list with that type's deal. Position 0 of the inner list is an
 * advert pager, so deal rows start at 1.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshStickyHeaderListView;
import com.privira.pts.activity.DailyDiscountActivity;
import com.privira.pts.activity.PdcDetailActivity;
import com.privira.pts.activity.PdcPayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.view.stickyheaderlist.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyDiscountTest extends AppTestSupport {

	/** The item of the inner list's row at position (the advert is position 0), under its header if any. */
	private static View row(ListView list, int position) {
		// getChildAt counts only attached views from the first visible one, so the adapter
		// position is shifted by getFirstVisiblePosition. The last child skips any header placed
		// before the item.
		ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
		return row.getChildAt(row.getChildCount() - 1);
	}

	@Test
	public void sessionsCountDownRemindBuyOpenAndSwitchType() throws Exception {
		signIn("13800000001", "123456");
		Intent intent = new Intent(context(), DailyDiscountActivity.class).putExtra("cityid", "2");
		final DailyDiscountActivity discount = Robolectric.buildActivity(DailyDiscountActivity.class, intent).setup().get();
		idle(300);
		StickyListHeadersListView sticky = ((PullToRefreshStickyHeaderListView) discount.findViewById(R.id.refreshview)).getRefreshableView();
		final ListView list = sticky.getListView();
		// Three entries: the advert pager and two deals.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		idle(10);
		TextView note = (TextView) sticky.getChildAt(1).findViewById(R.id.tv_3);
		// The countdown starts at 01:59:59, and after idle(1000) it reads 01:59:58, one second
		// less.
		assertEquals("01:59:59", note.getText().toString());
		idle(1000);
		assertEquals("01:59:58", note.getText().toString());

		assertEquals(1, ((ViewPager) list.getChildAt(0)).getAdapter().getCount());
		assertEquals("火锅双人套餐", ((TextView) row(list, 1).findViewById(R.id.tv_2)).getText().toString());
		// The reminder for deal 2 is stored in pushes with uid "1" and id "2". A second tap is
		// answered with "您已设置过提醒".
		row(list, 2).findViewById(R.id.tv_6).performClick();
		waitFor(() -> "设置提醒成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.getStore().list("pushes").toString().contains("\"uid\":\"1\",\"id\":\"2\""));
		row(list, 2).findViewById(R.id.tv_6).performClick();
		waitFor(() -> "您已设置过提醒".equals(ShadowToast.getTextOfLatestToast()));

		row(list, 1).findViewById(R.id.tv_6).performClick();
		Intent pay = started(discount);
		assertEquals(PdcPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("id"));
		// View of row 2, position 2, and id 1 are passed, which opens deal 2.
		list.performItemClick(row(list, 2), 2, 1);
		Intent open = started(discount);
		assertEquals(PdcDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
		// The default true means false can only come from the extra.
		assertEquals(false, open.getBooleanExtra("canbuy", true));

		discount.findViewById(R.id.iv_title_bar_2).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) types.findViewById(R.id.gridview_types);
		// Type grid item 1 leaves the advert plus one deal (count 2) and closes the dialog. The
		// deal at row 1 becomes 美甲一次.
		grid.performItemClick(null, 1, 1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(false, types.isShowing());
		assertEquals("美甲一次", ((TextView) row(list, 1).findViewById(R.id.tv_2)).getText().toString());
	}
}
