package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PhoneUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册: phone, SMS code and password; on success signed in as after login (RegisterLoginHandler).
 */
public class RegisterActivity extends BaseActivity {

	private ImageView bgImage;
	private ImageView backButton;
	EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private TextView sendCodeView;
	private Button submitButton;

	private ExecutorService executor = Executors.newFixedThreadPool(4);
	PreferenceStore helper;

	// 判断是否来自主页
	boolean fromMain = false;

	private Handler resultHandler = new RegisterLoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	@Override
	public void initView() {
		fromMain = getIntent().getBooleanExtra("isfrommain", false);
		helper = new PreferenceStore(this);

		bgImage = (ImageView) findViewById(R.id.iv_bg);
		phoneEdit = (EditText) findViewById(R.id.edit_2);
		codeEdit = (EditText) findViewById(R.id.edit_3);
		passwordEdit = (EditText) findViewById(R.id.edit_4);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		sendCodeView = (TextView) findViewById(R.id.tv_1);
		submitButton = (Button) findViewById(R.id.btn_1);

		backButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.tv_1:
			// 发送验证码
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				toast("请输入手机号!");
			} else if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
				toast("请输入正确格式的手机号!");
			} else {
				requestCode();
			}
			break;
		case R.id.btn_1:
			// 注册
			if (checkInput()) {
				register();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkInput() {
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
		executor.execute(new RequestTask(1, 0, true, "http://server.example/api/?action=user&control=add", param, this));
	}

	private void requestCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
			return;
		}
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("tel", phoneEdit.getText().toString()));
		executor.execute(new RequestTask(2, 0, true, "http://server.example/api/?action=code&control=index", param, this));
	}

	@Override
	public void onGetData(int reqCode, String json) {
		if (TextUtils.isEmpty(json)) {
			toast("获取数据失败!");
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
			pgHandler.sendEmptyMessage(998);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDataComplete(boolean success) {

	}

	@Override
	protected void onDestroy() {
		bgImage.setImageBitmap(null);
		executor.shutdown();
		executor = null;
		super.onDestroy();
	}
}
