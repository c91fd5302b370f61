/*
 * Checks two shop lists. The flea market opens with one shop and filters it by big then small
 * category; small item 1 empties the list and item 2 restores the shop. A tap opens it as
 * CaiShangDetailActivity with isDanpu false. Search starts with two merchants and narrows by name
 * text. Sort option 1 reorders after a like is added straight into the store, and a big/small
 * category pick leaves one shop whose tap opens id 1.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SearchActivity;
import com.privira.pts.activity.TiaoZaoListActivity;
import com.privira.pts.data.newest.Region2;
import com.privira.pts.data.newest.ShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FleaAndSearchTest extends AppTestSupport {

	/**
	 * Title of the ShopBean backing the given adapter row.
	 */
	private static String title(ListView list, int row) {
		return ((ShopBean) list.getAdapter().getItem(row)).getTitle();
	}

	@Test
	public void fleaMarketListsItsShopsByCategoryAndOpensOneAsAWebShop() throws Exception {
		signIn("13800000001", "123456");
		TiaoZaoListActivity flea = Robolectric.buildActivity(TiaoZaoListActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) flea.findViewById(R.id.refreshview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("二手好物", title(list, 0));

		flea.findViewById(R.id.id_select).performClick();
		ListView big = (ListView) flea.findViewById(R.id.list_big_category);
		ListView small = (ListView) flea.findViewById(R.id.list_small_category);
		waitFor(() -> big.getAdapter() != null);
		// Each item click passes the adapter's own item id, so handlers that read the id get a
		// real value.
		big.performItemClick(null, 0, big.getAdapter().getItemId(0));
		assertEquals("手机", ((Region2) small.getAdapter().getItem(1)).getName());
		small.performItemClick(null, 1, small.getAdapter().getItemId(1));
		// Small category 1 ("手机") has no shops, and the list empties.
		waitFor(() -> list.getAdapter().getCount() == 0);
		flea.findViewById(R.id.id_select).performClick();
		small.performItemClick(null, 2, small.getAdapter().getItemId(2));
		waitFor(() -> list.getAdapter().getCount() == 1);

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent detail = started(flea);
		assertEquals(CaiShangDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3L, detail.getLongExtra("id", 0));
		// The default true means false can only come from the extra.
		assertFalse(detail.getBooleanExtra("isDanpu", true));
	}

	@Test
	public void searchFindsMerchantsByNameCategoryAndSort() throws Exception {
		signIn("13800000001", "123456");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) search.findViewById(R.id.refreshview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		((EditText) search.findViewById(R.id.filter_edit)).setText("甜");
		search.findViewById(R.id.iv_search).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("甜心甜品", title(list, 0));

		((EditText) search.findViewById(R.id.filter_edit)).setText("");
		// User 1 is added to shop 2's praisers straight in the store. Sort option 1 then puts 甜心甜品
		// first.
		server.getStore().find("shops", "id", "2").getAsJsonArray("praisers").add("1");
		search.findViewById(R.id.id_select03).performClick();
		ListView sorts = (ListView) search.findViewById(R.id.list_zineng_category);
		sorts.performItemClick(null, 1, sorts.getAdapter().getItemId(1));
		waitFor(() -> list.getAdapter().getCount() == 2 && "甜心甜品".equals(title(list, 0)));

		search.findViewById(R.id.id_select01).performClick();
		ListView big = (ListView) search.findViewById(R.id.list_big_category);
		ListView small = (ListView) search.findViewById(R.id.list_small_category);
		// Big category 1 has "火锅" as small item 0, and picking it leaves only 老码头火锅.
		big.performItemClick(null, 1, big.getAdapter().getItemId(1));
		assertEquals("火锅", ((Region2) small.getAdapter().getItem(0)).getName());
		small.performItemClick(null, 0, small.getAdapter().getItemId(0));
		waitFor(() -> list.getAdapter().getCount() == 1 && "老码头火锅".equals(title(list, 0)));

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent detail = started(search);
		assertEquals(CaiShangDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The merchant id goes as a long extra, 1L.
		assertEquals(1L, detail.getLongExtra("id", 0));
	}
}
