/*
 * Registers a new account. The register button is handled here after checkInput, and every other
 * click goes to FindPasswordActivity. register posts tel, code and passwd as request 1. onGetData
 * hands an accepted login to RegisterLoginHandler through resultHandler and treats request 2 as
 * the SMS code reply. The failure paths and the code reply dismiss the progress with message 998
 * themselves, since onGetDataComplete is left empty.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PhoneUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册: FindPasswordActivity's form (phone, SMS code, password) in the register layout; on success
 * signed in as after login (RegisterLoginHandler).
 */
public class RegisterActivity extends FindPasswordActivity {

	PreferenceStore helper;

	// 判断是否来自主页
	boolean fromMain = false;

	private Handler resultHandler = new RegisterLoginHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_register);
		// The register layout is set before super.initView so the parent's form setup works on it.
		super.initView();
		// Read once at start; false when the extra is missing.
		fromMain = getIntent().getBooleanExtra("isfrommain", false);
		helper = new PreferenceStore(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_1) {
			// 注册
			if (checkInput()) {
				register();
			}
		} else {
			super.onClick(v);
		}
	}

	private boolean checkInput() {
		// An empty result means valid. For example, any empty field gives only the completeness
		// message with no format check, while three filled fields with a number PhoneUtils rejects
		// give only the format message.
		String result = "";
		if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(codeEdit.getText().toString())
				|| TextUtils.isEmpty(passwordEdit.getText().toString())) {
			result += "请完善资料!";
		} else if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
			result += "请填写正确格式的手机号!";
		}
		if (!TextUtils.isEmpty(result)) {
			toast(result);
			return false;
		}
		return true;
	}

	private void register() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			return;
		}
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("tel", phoneEdit.getText().toString()));
		param.add(new BasicNameValuePair("code", codeEdit.getText().toString()));
		param.add(new BasicNameValuePair("passwd", passwordEdit.getText().toString()));
		// Request id 1 is what the first case of onGetData matches.
		executor.execute(new RequestTask(1, 0, true, "http://server.example/api/?action=user&control=add", param, this));
	}

	@Override
	public void onGetData(int reqCode, String json) {
		if (TextUtils.isEmpty(json)) {
			toast("获取数据失败!");
			// An empty reply for either request closes the progress here.
			pgHandler.sendEmptyMessage(998);
			return;
		}
		switch (reqCode) {
		case 1:
			LoginBean login = ResponseParser.parseLogin(json);
			if (checkResult(login)) {
				// RegisterConnectCallback dismisses the progress once the IM connection answers.
				Message msg = new Message();
				msg.what = reqCode;
				msg.obj = login;
				resultHandler.sendMessage(msg);
			} else {
				pgHandler.sendEmptyMessage(998);
			}
			break;
		case 2: // 获取验证码
			if (checkResult(ResponseParser.parseResult(json))) {
				toast("获取验证码成功，请耐心等待短信!");
			}
			// Dismissed whether or not the code request was accepted.
			pgHandler.sendEmptyMessage(998);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty so the base class's dismissal at the end of a request doesn't run; the progress
	 * stays up until a 998 above or the login path dismisses it.
	 */
	@Override
	public void onGetDataComplete(boolean success) {

	}
}
