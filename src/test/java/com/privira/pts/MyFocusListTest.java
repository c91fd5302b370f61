/*
 * Makes user 1 a follower of shop 2 in the server store, then opens the followed list from the
 * main screen's tab at index 2. It checks the list's order by sort letter, its filter from typed
 * text, and the detail intent each row starts. The list fills asynchronously, so the test idles
 * and waits for three rows before reading them.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyFocusListActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouShangItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFocusListTest extends AppTestSupport {

	/**
	 * Reads a row's shop name through the adapter, so it sees the filtered items rather than the
	 * views.
	 */
	private static String name(ListView list, int row) {
		return ((CaiYouShangItemBean) list.getAdapter().getItem(row)).getName();
	}

	@Test
	public void followedShopsAreSortedAToZFilteredAndOpenTheirDetail() throws Exception {
		signIn("13800000001", "123456");
		// Adding user 1 to shop 2's praisers in the store before the list is fetched puts that
		// shop in the list.
		server.getStore().find("shops", "id", "2").getAsJsonArray("praisers").add("1");
		// currentTab is static, so it is set before the activity is built to choose the tab it
		// opens on.
		MainActivity.currentTab = 2;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.linear_2).performClick();
		Intent intent = started(main);
		assertEquals(MyFocusListActivity.class.getName(), intent.getComponent().getClassName());

		MyFocusListActivity focus = Robolectric.buildActivity(MyFocusListActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) focus.findViewById(R.id.refreshview)).getRefreshableView();
		idle(300);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("二手好物", name(list, 0));
		assertEquals("老码头火锅", name(list, 1));
		assertEquals("甜心甜品", name(list, 2));
		assertEquals("T", ((CaiYouShangItemBean) list.getAdapter().getItem(2)).getSortLetter());

		((EditText) focus.findViewById(R.id.filter_edit)).setText("tian");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("甜心甜品", name(list, 0));
		((EditText) focus.findViewById(R.id.filter_edit)).setText("");
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent shop = started(focus);
		assertEquals(CaiShangDetailActivity.class.getName(), shop.getComponent().getClassName());
		// The defaults passed to the getters are the opposite of the expected values, so a missing
		// extra fails; row 0 gives id 3 with isDanpu false, and row 1 gives isDanpu true.
		assertEquals(3L, shop.getLongExtra("id", 0));
		assertFalse(shop.getBooleanExtra("isDanpu", true));
		list.performItemClick(null, 1, list.getAdapter().getItemId(1));
		assertTrue(started(focus).getBooleanExtra("isDanpu", false));
	}
}
