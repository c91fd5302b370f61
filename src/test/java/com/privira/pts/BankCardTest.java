/*
 * Walks two card flows screen by screen, building each next activity from the intent that its
 * predecessor started. Binding a card runs from the wallet through three AddCard steps, a code
 * countdown and a closing StatusDialog. Each step refuses bad input with a toast and does not
 * start the next screen. Paying by card carries the card number to the info page and ends with the
 * verify page showing its success view. Neither test signs in.
 */
package com.privira.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privira.pts.activity.AddCardActivity;
import com.privira.pts.activity.AddCardThreeActivity;
import com.privira.pts.activity.AddCardTwoActivity;
import com.privira.pts.activity.BanDinKaActivity;
import com.privira.pts.activity.MyWalletActivity;
import com.privira.pts.activity.PayBankActivity;
import com.privira.pts.activity.PayBankInfoActivity;
import com.privira.pts.activity.PayBankVerifyActivity;
import com.privira.pts.activity.R;
import com.privira.pts.widget.StatusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends AppTestSupport {

	@Test
	public void bindingACardRunsFromTheWalletToTheStatusDialog() throws Exception {
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		wallet.findViewById(R.id.banding).performClick();
		BanDinKaActivity bind = Robolectric.buildActivity(BanDinKaActivity.class, started(wallet)).setup().get();
		bind.findViewById(R.id.add_card).performClick();

		AddCardActivity one = Robolectric.buildActivity(AddCardActivity.class, started(bind)).setup().get();
		one.findViewById(R.id.next).performClick();
		assertEquals("持卡人不能为空", ShadowToast.getTextOfLatestToast());
		// started returns null because the refused step launched no screen.
		assertNull(started(one));
		((EditText) one.findViewById(R.id.card_name)).setText("张三");
		((EditText) one.findViewById(R.id.card_number)).setText("6222020200112233445");
		one.findViewById(R.id.next).performClick();

		AddCardTwoActivity two = Robolectric.buildActivity(AddCardTwoActivity.class, started(one)).setup().get();
		((EditText) two.findViewById(R.id.card_type)).setText("储蓄卡");
		EditText phone = (EditText) two.findViewById(R.id.phone_number);
		// Ten digits is one digit short of a mobile number, so the number is refused.
		phone.setText("1380013800");
		two.findViewById(R.id.next).performClick();
		assertEquals("不是正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(started(two));
		phone.setText("13800138000");
		two.findViewById(R.id.next).performClick();

		AddCardThreeActivity three = Robolectric.buildActivity(AddCardThreeActivity.class, started(two)).setup().get();
		// The tip masks the number from step two, keeping its first three and last four digits.
		assertEquals("请输入手机138****8000收到的短信校验码", ((TextView) three.findViewById(R.id.tip)).getText().toString());
		TextView send = (TextView) three.findViewById(R.id.send_code);
		send.performClick();
		idle(1000);
		// After 1 second the send button shows the seconds left, 59, and stays disabled.
		assertEquals("59", send.getText().toString());
		assertFalse(send.isEnabled());
		// Moving the clock past the full 60 seconds ends the countdown and enables the button
		// again.
		idle(60000);
		assertTrue(send.isEnabled());
		((EditText) three.findViewById(R.id.input_code)).setText("123456");
		three.findViewById(R.id.next).performClick();
		// No waiting is needed: the status dialog is showing right after the click.
		assertEquals(StatusDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payingByCardEndsOnTheSuccessPage() throws Exception {
		PayBankActivity pay = Robolectric.buildActivity(PayBankActivity.class).setup().get();
		pay.findViewById(R.id.btn_1).performClick();
		assertEquals("请输入银行卡号!", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.edit_1)).setText("6222020200112233445");
		pay.findViewById(R.id.btn_1).performClick();

		PayBankInfoActivity info = Robolectric.buildActivity(PayBankInfoActivity.class, started(pay)).setup().get();
		// The number typed on the first page arrives prefilled on the info page.
		assertEquals("6222020200112233445", ((EditText) info.findViewById(R.id.edit_2)).getText().toString());
		((CheckBox) info.findViewById(R.id.checkbox)).setChecked(true);
		info.findViewById(R.id.btn_1).performClick();

		// The controller is kept so the screen can be paused and stopped once the flow is done.
		ActivityController<PayBankVerifyActivity> controller =
				Robolectric.buildActivity(PayBankVerifyActivity.class, started(info)).setup();
		final PayBankVerifyActivity verify = controller.get();
		verify.findViewById(R.id.btn_1).performClick();
		// Asking for a code disables its button on a later looper turn, so the test waits for it.
		waitFor(() -> !verify.findViewById(R.id.btn_1).isEnabled());
		verify.findViewById(R.id.btn_2).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.edit_1)).setText("123456");
		verify.findViewById(R.id.btn_2).performClick();
		// On success the form's scroll view turns invisible and the success layout shows in its
		// place.
		assertEquals(View.VISIBLE, verify.findViewById(R.id.linear_success).getVisibility());
		assertEquals(View.INVISIBLE, verify.findViewById(R.id.scrollview).getVisibility());
		controller.pause().stop();
	}
}
