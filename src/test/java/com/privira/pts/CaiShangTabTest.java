/*
 * Checks the merchant tab of MainActivity: the advert pager, the grid of saved interest categories
 * and the screens their taps open. It also covers the last grid tile, which starts
 * ChoiceTypeActivity for a result whose returned choice rebuilds the grid. openTab() must run
 * first. It signs in, saves a JSON array holding only 美食 under "selected_type", and sets the
 * static MainActivity.currentTab to 3, all before the activity is built so that this tab shows.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.CaiShangListActivity;
import com.privira.pts.activity.ChoiceTypeActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.SearchActivity;
import com.privira.pts.activity.TiaoZaoListActivity;
import com.privira.pts.data.newest.Region2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CaiShangTabTest extends AppTestSupport {

	private MainActivity openTab() throws Exception {
		signIn("13800000001", "123456");
		prefs().edit().putString("selected_type", "[{\"id\":\"1\",\"name\":\"美食\"}]").commit();
		// Static field, so it has to be set before the activity is built for the tab to open on
		// it.
		MainActivity.currentTab = 3;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void tabShowsTheAdvertsAndTheSavedInterestsWhichOpenTheirMerchants() throws Exception {
		MainActivity main = openTab();
		final ViewPager adverts = (ViewPager) main.findViewById(R.id.advert);
		waitFor(() -> adverts.getAdapter() != null);
		assertEquals(1, adverts.getAdapter().getCount());
		// Gives the pager a turn to lay out before its child 0 is clicked.
		idle(0);
		adverts.getChildAt(0).performClick();
		Intent advert = started(main);
		assertEquals(CaiShangDetailActivity.class.getName(), advert.getComponent().getClassName());
		// The advert opens merchant 2, passed as a long extra.
		assertEquals(2L, advert.getLongExtra("id", 0));
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// One saved interest plus the extra tile gives 2 items; tile 1 is the one the second test
		// taps to choose interests.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("美食", ((Region2) grid.getAdapter().getItem(0)).getName());
		grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
		Intent list = started(main);
		assertEquals(CaiShangListActivity.class.getName(), list.getComponent().getClassName());
		// The category id goes to the list as a string, unlike the merchant's long id.
		assertEquals("1", list.getStringExtra("id"));

		main.findViewById(R.id.tv_edit).performClick();
		assertEquals(SearchActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.tiao_sao_shiji).performClick();
		assertEquals(TiaoZaoListActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void plusTileChoosesTheInterestsTheGridThenShows() throws Exception {
		MainActivity main = openTab();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
		ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ChoiceTypeActivity.class.getName(), request.intent.getComponent().getClassName());

		ChoiceTypeActivity choice = Robolectric.buildActivity(ChoiceTypeActivity.class, request.intent).setup().get();
		final GridView types = (GridView) choice.findViewById(R.id.gv);
		waitFor(() -> types.getAdapter() != null);
		assertEquals(4, types.getAdapter().getCount());
		// 美食 comes ticked from before; untick it, which leaves nothing to save
		types.performItemClick(null, 0, 0);
		assertFalse(choice.findViewById(R.id.btn_1).isEnabled());
		types.performItemClick(null, 1, 1);
		types.performItemClick(null, 3, 3);
		assertTrue(choice.findViewById(R.id.btn_1).isEnabled());
		choice.findViewById(R.id.btn_1).performClick();
		assertTrue(choice.isFinishing());

		// The result the finished chooser set is handed to MainActivity by hand. The grid then
		// holds the two picks in row order plus the extra tile: 3 items.
		Shadows.shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Shadows.shadowOf(choice).getResultIntent());
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("休闲娱乐", ((Region2) grid.getAdapter().getItem(0)).getName());
		assertEquals("购物", ((Region2) grid.getAdapter().getItem(1)).getName());
	}
}
