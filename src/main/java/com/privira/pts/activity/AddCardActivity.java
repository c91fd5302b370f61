/*
 * Runs the first step of adding a bank card. A tap on next copies the holder and number fields
 * into strings, checks them, and opens the second step. The two values are not passed to it.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class AddCardActivity extends XiaoCaiBaseActivity {

	EditText cardNameInput;
	EditText cardNumberInput;
	
	TextView nextButton;
	
	String cardHolder;
	String cardNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		setTitleText("添加银行卡");
		
		cardNameInput = (EditText)findViewById(R.id.card_name);
		cardNumberInput = (EditText)findViewById(R.id.card_number);
		
		nextButton = (TextView)findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next:
			// readInputs must run first, because validateInput checks the string fields and not
			// the views.
			readInputs();
			if (validateInput()) {
				// Only the next screen is started; the entered holder and number stay in this
				// activity.
				startActivity(new Intent(this, AddCardTwoActivity.class));
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 验证输入是否合法
	 */
	private boolean validateInput() {
		// The checks are chained with else-if, so only the first empty field is reported. With
		// both empty, the user sees only the holder message.
		boolean flag = true;
		if (TextUtils.isEmpty(cardHolder)) {
			toast("持卡人不能为空");
			flag = false;
		}else if (TextUtils.isEmpty(cardNumber)) {
			toast("卡号不能为空");
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 获取userInputs
	 */
	private void readInputs() {
		cardHolder = cardNameInput.getText().toString();
		cardNumber = cardNumberInput.getText().toString();
	}

}
