/*
 * Checks the old, new and confirmation passwords typed into three fields when the submit button is
 * tapped, and shows any problem as a toast; the back icon closes the screen.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.base.BaseActivity;

public class AlterPasswordActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	
	private Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_password);
		initView();
	}

	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		
		oldPwdEdit = (EditText) findViewById(R.id.edit_1);
		newPwdEdit = (EditText) findViewById(R.id.edit_2);
		confirmPwdEdit = (EditText) findViewById(R.id.edit_3);
		
		submitButton = (Button) findViewById(R.id.btn_1);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText(getResources().getString(R.string.alter_password_title));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.btn_1:
			validateInput();
			break;

		default:
			break;
		}
	}
	
	/**
	 * All three fields must be non-empty; otherwise only "请输入密码" is shown. When they are filled, a
	 * new or confirm value shorter than 6 and a mismatch are both appended, so "abc" and "abd"
	 * produce both messages in one toast. The old password is only checked for being non-empty.
	 * Returns true only when no message was built.
	 */
	private boolean validateInput(){
		boolean valid = true;
		String notice = "";
		if(!TextUtils.isEmpty(oldPwdEdit.getText().toString())&&!TextUtils.isEmpty(newPwdEdit.getText().toString())
		&&!TextUtils.isEmpty(confirmPwdEdit.getText().toString())){
			if(newPwdEdit.getText().toString().length()<6||confirmPwdEdit.getText().toString().length()<6){
				notice = notice + "新密码长度不能少于6位!";
			}
			if(!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())){
				notice = notice + "新密码不一致!";
			}
		}else{
			notice = notice +"请输入密码";
		}
		if(!TextUtils.isEmpty(notice)){
			toast(notice);
			valid = false;
		}
		return valid;
	}

}
