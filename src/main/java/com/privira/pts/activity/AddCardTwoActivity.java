/*
 * Runs the second step of adding a card. A tap on next reads the reserved phone number, requires
 * it to be non-empty and exactly 11 characters, and passes it to the third step as the "number"
 * extra.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class AddCardTwoActivity extends XiaoCaiBaseActivity {

	EditText cardTypeInput;
	EditText phoneInput;
	
	TextView nextButton;
	TextView agreementText;
	String phoneNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card_two);
		
		cardTypeInput = (EditText)findViewById(R.id.card_type);
		phoneInput = (EditText)findViewById(R.id.phone_number);
		
		agreementText = (TextView)findViewById(R.id.xieyi);
		agreementText.setOnClickListener(this);
		
		nextButton = (TextView)findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// The Intent only gets a target when validation passes, so an invalid number leaves the
		// user on this screen.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.next:
			readPhone();
			if (validatePhone()) {
				intent.setClass(this, AddCardThreeActivity.class);
				// AddCardThreeActivity reads this extra and masks characters 3 to 6, so the length
				// check in validatePhone protects it from short strings.
				intent.putExtra("number", phoneNumber);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 验证预留手机号
	 */
	private boolean validatePhone() {
		boolean flag = true;
		if (TextUtils.isEmpty(phoneNumber)) {
			toast("预留手机号不能为空");
			flag = false;
		}else if (phoneNumber.length()!=11) {
			toast("不是正确的手机号");
			flag = false;
		}
		return flag;
	}
	
	private void readPhone() {
		phoneNumber = phoneInput.getText().toString();
	}

}
