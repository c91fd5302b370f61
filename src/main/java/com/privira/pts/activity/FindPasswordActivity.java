/*
 * Password-reset screen: the user enters a phone number to request an SMS code, then submits the
 * phone, code and new password. Both requests run on a four-thread executor and report to
 * onGetData by key: 1 for the reset, 2 for the code. A reset that passes checkResult posts message
 * 1 to FindPasswordHandler. A code request that passes only shows a toast.
 */
package com.privira.pts.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PhoneUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

	private LinearLayout contentLayout, formLayout;
	EditText phoneEdit, codeEdit, passwordEdit;
	private ImageView backgroundView, backButton;
	private TextView getCodeText;
	private Button submitButton;
	private DisplayMetrics displayMetrics;
	ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Receives message 1 after a successful reset.
	 */
	private Handler handler = new FindPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initView();
	}

	@Override
	public void initView() {
		displayMetrics = getResources().getDisplayMetrics();
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		backgroundView = (ImageView) findViewById(R.id.iv_bg);
		phoneEdit = (EditText) findViewById(R.id.edit_2);
		codeEdit = (EditText) findViewById(R.id.edit_3);
		passwordEdit = (EditText) findViewById(R.id.edit_4);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		getCodeText = (TextView) findViewById(R.id.tv_1);
		submitButton = (Button) findViewById(R.id.btn_1);
		contentLayout = (LinearLayout) findViewById(R.id.linear_content);
		formLayout = (LinearLayout) findViewById(R.id.linear_1);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		// The code request needs a non-empty phone number that PhoneUtils accepts as a mobile
		// number. Each failure gives its own toast.
		case R.id.tv_1:// 获取验证码
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				toast("请输入手机号!");
			} else if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
				toast("请输入正确格式的手机号!");
			} else {
				requestCode();
			}
			break;
		case R.id.btn_1:// 提交信息
			// Submitting only checks that all three fields are non-empty; the phone format is
			// checked only when requesting a code.
			if (!TextUtils.isEmpty(codeEdit.getText().toString())
					&& !TextUtils.isEmpty(passwordEdit.getText().toString())
					&& !TextUtils.isEmpty(phoneEdit.getText().toString())) {
				submitReset();
			} else {
				toast("请完善信息!");
			}
			break;
		}
	}

	/**
	 * 重置密码
	 */
	private void submitReset() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", phoneEdit.getText().toString()));
		params.add(new BasicNameValuePair("code", codeEdit.getText().toString()));
		params.add(new BasicNameValuePair("passwd", passwordEdit.getText()
				.toString()));
		// Key 1 sends the phone, the code and the new password as "passwd".
		executor.execute(new RequestTask(1, 0,
				true, "http://shop.example/api/?action=user&control=forget", params, this));
	}

	/**
	 * 获取验证码
	 */
	public void requestCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", phoneEdit.getText().toString()));
		// Key 2 sends only the phone number.
		executor.execute(new RequestTask(2,
				0, true, "http://shop.example/api/?action=code&control=index", params, this));
	}

	@Override
	public void onGetData(int key, String raw) {
		// An empty response gives a generic failure toast for either key.
		if (TextUtils.isEmpty(raw)) {
			toast("获取数据失败!");
		} else {
			switch (key) {
			case 1:
				if (checkResult(ResponseParser.parseResult(raw))) {
					handler.sendEmptyMessage(1);
				}
				break;
			case 2:
				if (checkResult(ResponseParser.parseResult(raw))) {
					toast("获取验证码成功，请耐心等待短信!");
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the background bitmap before the activity goes away.
		backgroundView.setImageBitmap(null);
		// shutdown stops new tasks but lets queued and running requests finish.
		executor.shutdown();
		super.onDestroy();
	}

}
