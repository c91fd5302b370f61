/*
 * Lets a signed-in user change the password. On commit it reads the three fields, validates them,
 * posts an update request to the executor with the stored uid and token, and disables the button.
 * onGetData handles request token 5. On success it clears the stored preferences, logs out of
 * RongIM, marks RongCloudSession disconnected, opens LoginActivity with isfrommain set, and
 * finishes. Failure paths send message 0 to ChangePasswordHandler.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privira.pts.rongcloud.RongCloudSession;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordActivity extends XiaoCaiBaseActivity {
	EditText oldPassword;
	EditText newPassword;
	EditText confirmPassword;
	Button commitButton;
	String oldPwd;
	String newPwd;
	String confirmPwd;

	private ExecutorService executor = Executors.newFixedThreadPool(4);

	/**
	 * Receives message 0 from each failure path: no network, empty response, or a rejected result.
	 */
	private Handler handler = new ChangePasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		setTitleText("修改密码");
		initViews();
	}

	@Override
	public void initViews() {
		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		confirmPassword = (EditText) findViewById(R.id.agin_new_password);
		commitButton = (Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// Must run before validateInput and requestChangePassword, which read the cached
			// strings rather than the EditTexts.
			readInputs();
			if (validateInput()) {
				requestChangePassword();
				// The button is disabled only after the request is queued, which blocks repeat
				// submissions while it is pending.
				commitButton.setEnabled(false);
			}
			break;
		}
	}

	/**
	 * Checks run in order, and only the first failure is posted; for example old "abc" with new
	 * and confirm "abcdef" fails the length rule. The confirm field needs no length check, since
	 * it must equal the new password.
	 */
	private boolean validateInput() {

		boolean flag = false;

		if (TextUtils.isEmpty(oldPwd)) {
			postErrorMessage("旧密码不能为空");
		} else if (TextUtils.isEmpty(newPwd)) {
			postErrorMessage("新密码不能为空");
		} else if (TextUtils.isEmpty(confirmPwd)) {
			postErrorMessage("重复密码不能为空");
		} else if (newPwd.length() < 6 || oldPwd.length() < 6) {
			postErrorMessage("密码长度不能少于6位");
		} else if (!confirmPwd.equals(newPwd)) {
			postErrorMessage("新密码两次不一致");
		} else {
			flag = true;
		}
		return flag;
	}

	private void readInputs() {
		oldPwd = oldPassword.getText().toString();
		newPwd = newPassword.getText().toString();
		confirmPwd = confirmPassword.getText().toString();
	}

	private void requestChangePassword() {

		if (!NetworkUtils.isNetworkConnected(this)) {
			postErrorMessage("请连接网络!");
			handler.sendEmptyMessage(0);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", userPrefs
					.getString("user_id")));
			params.add(new BasicNameValuePair("token", userPrefs
					.getString("token")));
			params.add(new BasicNameValuePair("o_passwd", oldPwd));
			// The new password is sent twice inside a JSON-style array string; for example
			// "secret1" becomes ["secret1","secret1"].
			params.add(new BasicNameValuePair("n_passwd", "[\"" + newPwd
					+ "\",\"" + newPwd + "\"]"));
			executor.execute(new RequestTask(5, 0, true,
					"http://service.example/api/?action=user&control=update_passwd", params, this));
		}
	}

	@Override
	public void onGetData(int requestToken, String responseString) {

		if (TextUtils.isEmpty(responseString)) {
			postErrorMessage("获取数据失败!");
			handler.sendEmptyMessage(0);
		} else {
			switch (requestToken) {

			case 5:
				if (checkResult(ResponseParser
						.parseResult(responseString))) {
					postErrorMessage("修改密码成功");
					// Clearing the preferences removes the user_id and token, so the user must log
					// in again on the login screen opened below.
					userPrefs.clear();
					// Logout runs only when both the RongIM instance and its client exist.
					if (RongIM.getInstance() != null
							&& RongIM.getInstance().getRongIMClient() != null) {
						RongIM.getInstance().logout();
					}
					RongCloudSession.connected = false;
					Intent intent = new Intent();
					intent.setClass(ChangePasswordActivity.this,
							LoginActivity.class);
					intent.putExtra("isfrommain", true);
					startActivity(intent);
					ChangePasswordActivity.this.finish();
				} else {
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				}
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// shutdownNow interrupts a pending request, and the executor is set to null afterwards.
		executor.shutdownNow();
		executor = null;
		super.onDestroy();
	}
}
