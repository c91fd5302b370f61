/*
 * Runs the third step of adding a card. The "number" extra carries the phone number from the
 * second step, and it is shown masked in the hint. Send-code schedules message 0 on the countdown
 * handler and disables the button. Next removes any pending message 0, re-enables the button as a
 * resend button, and shows the verification dialog.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privira.pts.widget.StatusDialog;

public class AddCardThreeActivity extends XiaoCaiBaseActivity {

	TextView tipText;
	
	EditText codeInput;
	
	String cardNumber;
	
	TextView  sendCodeButton;
	TextView nextButton;
	
	int countdownSeconds = 60;
	Handler countdownHandler = new CountdownHandler(this);
	StatusDialog verifyDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card_three);
		setTitleText("添加银行卡");
		
		// The extra is the phone number that AddCardTwoActivity checked for exactly 11 characters;
		// showMaskedPhone depends on that.
		cardNumber = getIntent().getStringExtra("number");
		tipText = (TextView)findViewById(R.id.tip);
		codeInput = (EditText)findViewById(R.id.input_code);
		sendCodeButton = (TextView)findViewById(R.id.send_code);
		nextButton = (TextView)findViewById(R.id.next);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		verifyDialog = new StatusDialog(this, R.style.DailyDiscountTypeDialogStyle);
		showMaskedPhone();
	}
	
	/**
	 * show masked phone: 138****4321
	 */
	private void showMaskedPhone() {
		StringBuffer buffer = new StringBuffer();
		// Keeps the first three characters and everything from index 7. For "13812344321" this
		// gives "138" + "****" + "4321". A value shorter than 7 characters would throw
		// StringIndexOutOfBoundsException, and a null one NullPointerException.
		buffer.append(cardNumber.substring(0, 3)).append("****").append(cardNumber.substring(7));
		String hint = "请输入手机"+buffer.toString()+"收到的短信校验码";
		tipText.setText(hint);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next:
			// Removing message 0 cancels a countdown tick that is still pending, so the button can
			// be re-enabled here without a late tick changing it again.
			countdownHandler.removeMessages(0);
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("重发校验码");
			verifyDialog.show();
			break;
		case R.id.send_code:
			if (!TextUtils.isEmpty(cardNumber)) {
				// The first tick is delayed one second, and the button stays disabled so the code
				// cannot be requested twice.
				countdownHandler.sendEmptyMessageDelayed(0, 1000);
				sendCodeButton.setEnabled(false);
			}
			break;

		default:
			break;
		}
	}
	
}
