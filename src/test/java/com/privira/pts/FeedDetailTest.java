/*
 * Checks feed post 3's detail screen. It shows the title, shop name and two pictures, and a like
 * adds user 1 to the stored praisers. A comment typed in the bottom input is stored and added to
 * the list. A voucher row adds its voucher to the bag once, and the bag's detail screen then shows
 * the stored code. Tapping the shop name opens the shop, and back returns RESULT_OK with the post
 * id and like state.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.fragment.YouHuiTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest extends AppTestSupport {

	@Test
	public void feedDetailShowsThePostPraisesCommentsAndTakesAVoucher() throws Exception {
		signIn("13800000001", "123456");
		Intent intent = new Intent(context(), CaiBaDetailActivity.class).putExtra("id", "3");
		final CaiBaDetailActivity detail = Robolectric.buildActivity(CaiBaDetailActivity.class, intent).setup().get();
		// The title is awaited because the detail loads asynchronously; the later checks read
		// views filled by that load.
		waitFor(() -> "二手好物 九成新自行车".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
		assertEquals("二手好物", ((TextView) detail.findViewById(R.id.tv_shopname)).getText().toString());
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());
		final View zan = detail.findViewById(R.id.iv_zan);
		assertFalse(zan.isSelected());

		zan.performClick();
		waitFor(() -> zan.isSelected());
		// Liking stores praisers as exactly ["1"], the signed-in user.
		assertEquals("[\"1\"]", server.getStore().find("feed", "id", "3").get("praisers").toString());

		detail.findViewById(R.id.btn_2).performClick();
		EditText input = (EditText) detail.findViewById(R.id.edit_1);
		// The comment list is found as child 0 of the input's grandparent, so this lookup depends
		// on that layout nesting.
		ListView comments = (ListView) ((ViewGroup) input.getParent().getParent()).getChildAt(0);
		assertEquals(1, comments.getAdapter().getCount());
		input.setText("单车还在");
		((View) input.getParent()).findViewById(R.id.iv_1).performClick();
		// The input being emptied is the sign that sending finished.
		waitFor(() -> "".equals(input.getText().toString()));
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals(true, server.getStore().list("comments").toString().contains("\"gid\":\"3\",\"uid\":\"1\",\"content\":\"单车还在\""));

		final ListView lottery = (ListView) detail.findViewById(R.id.listview);
		idle(100);
		lottery.getChildAt(0).findViewById(R.id.frame_add).performClick();
		// The row's frame_add tag_status becomes "1" once the voucher is claimed. The second tap
		// then gets "您已经领取过了!" while asked("user/goodsbagadd") stays at 1.
		waitFor(() -> "1".equals(lottery.getChildAt(0).findViewById(R.id.frame_add).getTag(R.string.tag_status)));
		assertEquals("加入菜包成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(true, server.getStore().list("bag").toString().contains("\"uid\":\"1\",\"cid\":\"2\",\"way\":\"0\""));
		lottery.getChildAt(0).findViewById(R.id.frame_add).performClick();
		assertEquals("您已经领取过了!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.asked("user/goodsbagadd"));
		CaiBaoActivity bag = Robolectric.buildActivity(CaiBaoActivity.class).setup().get();
		idle(300);
		final TextView code = (TextView) Robolectric.buildActivity(XiaoCaiYouHuiDetailActivity.class,
				VoucherDetailTest.tap(bag, YouHuiTabFragment.class, 1)).setup().get().findViewById(R.id.number);
		waitFor(() -> code.getText().length() > 0);
		assertEquals(Store.text(server.getStore().inBag("1", "2", "0"), "number"), code.getText().toString());

		detail.findViewById(R.id.tv_shopname).performClick();
		Intent shop = started(detail);
		assertEquals(CaiShangDetailActivity.class.getName(), shop.getComponent().getClassName());
		// The shop id goes as a long extra, 3L, not a string.
		assertEquals(3L, shop.getLongExtra("id", 0));

		detail.findViewById(R.id.iv_back).performClick();
		ShadowActivity shadow = Shadows.shadowOf(detail);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The back result carries praise "1", meaning liked, and the post id "3".
		assertEquals("1", shadow.getResultIntent().getStringExtra("praise"));
		assertEquals("3", shadow.getResultIntent().getStringExtra("id"));
	}
}
