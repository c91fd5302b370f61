/*
 * Follows the wallet starting from the me tab. tabbar_5 switches MainActivity to that tab, and
 * linear_6 starts MyWalletActivity. In the top-up dialog, the card option closes the dialog and
 * starts the card list, which holds two cards. In the transfer-out dialog, the first account opens
 * a password dialog, which refuses an empty password with a toast.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.privira.pts.activity.CardPayStyleActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.MyWalletActivity;
import com.privira.pts.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {

	@Test
	public void theWalletFromTheMeTabTopsUpByCardAndTransfersOutWithThePassword() throws Exception {
		signIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabbar_5).performClick();
		// idle(0) lets the tab switch finish before linear_6 is clicked.
		idle(0);
		main.findViewById(R.id.linear_6).performClick();
		Intent opened = started(main);
		assertEquals(MyWalletActivity.class.getName(), opened.getComponent().getClassName());
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, opened).setup().get();

		wallet.findViewById(R.id.cong_zhi).performClick();
		Dialog recharge = ShadowDialog.getLatestDialog();
		recharge.findViewById(R.id.pay2).performClick();
		// Choosing a payment method closes the top-up dialog before the card screen is built.
		assertFalse(recharge.isShowing());
		CardPayStyleActivity cards = Robolectric.buildActivity(CardPayStyleActivity.class, started(wallet)).setup().get();
		assertEquals(2, ((ListView) cards.findViewById(R.id.listview)).getAdapter().getCount());

		wallet.findViewById(R.id.zuanchu).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// getView builds the first row directly, because the dialog's list is not laid out. That
		// row is then passed to performItemClick.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Dialog password = ShadowDialog.getLatestDialog();
		assertTrue(password.isShowing());
		password.findViewById(R.id.ok).performClick();
		assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
	}
}
