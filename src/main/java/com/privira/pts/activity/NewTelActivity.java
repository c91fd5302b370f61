/*
 * Phone number change screen where the user enters the old number, the new number and an SMS code.
 * btn_1 asks for a code for the new number with request code 3. btn_3 submits uid, token, old
 * number, new number and code with request code 1. Both requests first check the network and then
 * run on a two-thread executor. onGetData handles the responses: empty data gives a failure toast
 * and message 2 to NewTelHandler, an accepted update sends message 1, and an accepted code request
 * only shows a toast.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 更换手机号码界面
 * 
 */
public class NewTelActivity extends BaseActivity {
    private ImageView backIcon;
    private TextView titleText;
    private EditText oldTelEdit;
    private EditText codeEdit;
    EditText newTelEdit;
    private Button sendCodeButton;
    private Button submitButton;
    private Button confirmButton;
    /**
     * Preference store that supplies the user_id and token sent with the update request.
     */
    PreferenceStore userSession;
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Receives message 1 for an accepted update and message 2 for an empty response, both from
     * onGetData.
     */
    private Handler handler = new NewTelHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	userSession = new PreferenceStore(this);
	setContentView(R.layout.activity_newtel);
	initView();
    }

    @Override
    protected void onDestroy() {
	// shutdown lets queued requests finish but accepts no new ones.
	executor.shutdown();
	super.onDestroy();
    }
	@Override
	public void initView() {
    	backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
    	titleText=(TextView) findViewById(R.id.tv_title_bar_title);
    	oldTelEdit=(EditText) findViewById(R.id.edit_1);
    	codeEdit=(EditText) findViewById(R.id.edit_2);
    	newTelEdit=(EditText) findViewById(R.id.edit_3);
    	sendCodeButton=(Button) findViewById(R.id.btn_1);
    	submitButton=(Button) findViewById(R.id.btn_2);
    	confirmButton=(Button) findViewById(R.id.btn_3);
		
    	backIcon.setOnClickListener(this);
    	sendCodeButton.setOnClickListener(this);
    	confirmButton.setOnClickListener(this);
    	submitButton.setOnClickListener(this);
    	
    	// The shared title bar is filled here with the back icon and this screen's title.
    	backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
    	titleText.setText(getResources().getString(R.string.newtel_title));
	}

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.iv_title_bar_1:
	    finish();
	    break;
	case R.id.btn_1:
	    // 点击发送验证码
	    // 如果电话号码不为空
	    if (!TextUtils.isEmpty(newTelEdit.getText().toString())) {
		requestCode();
	    }
	    // 如果手机号码栏为空，提示输入手机号码
	    else
		ToastUtil.show("请输入新手机号!", this);
	    break;
	case R.id.btn_3:
	    // The code is checked first, then the old number; the new number is not checked here.
	    if (TextUtils.isEmpty(codeEdit.getText().toString())) {
		ToastUtil.show("请输入验证码!", this);
	    } else if (!TextUtils.isEmpty(oldTelEdit.getText().toString())) {
		// 提交修改手机号码请求到服务器
		submitUpdate();
	    } else
		ToastUtil.show("请输入原手机号!", this);

	    break;

	default:
	    break;
	}
    }

    private void requestCode() {
	// Without a network only a toast is shown and no request is sent.
	if (!NetworkUtils.isNetworkAvailable(this)) {
	    toast("请连接网络!");
	} else {
	    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
	    pairs.add(new BasicNameValuePair("tel", newTelEdit.getText()
		    .toString()));
	    // Request code 3 routes the reply to the code branch in onGetData.
	    executor.execute(new RequestTask(3,
		    0, true, "http://service-host.example/api/?action=code&control=index",
		    pairs, this));
	}
    }

    /**
     * 提交修改手机号码请求到服务器
     */
    private void submitUpdate() {
	if (!NetworkUtils.isNetworkAvailable(this)) {
	    toast("请连接网络!");
	} else {
	    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
	    pairs.add(new BasicNameValuePair("uid", userSession
		    .getString("user_id")));
	    pairs.add(new BasicNameValuePair("token", userSession
		    .getString("token")));
	    pairs.add(new BasicNameValuePair("n_tel", newTelEdit.getText()
		    .toString()));
	    pairs.add(new BasicNameValuePair("tel", oldTelEdit.getText()
		    .toString()));
	    pairs.add(new BasicNameValuePair("code", codeEdit.getText()
		    .toString()));
	    // Request code 1 routes the reply to the update branch in onGetData, which forwards an
	    // accepted result to the handler as message 1.
	    executor.execute(new RequestTask(1,
		    0, true, "http://service-host.example/api/?action=order&control=update_tel",
		    pairs, this));
	}
    }

    @Override
    public void onGetData(int what, String data) {
	// Any empty response gets the failure toast and message 2, whichever request it answered.
	if (TextUtils.isEmpty(data)) {
	    toast("获取数据失败!");
	    handler.sendEmptyMessage(2);
	} else {
	    switch (what) {
	    case 1:
		// A result that checkResult rejects sends no message from here.
		if (checkResult(ResponseParser.parseResult(data))) {
		    handler.sendEmptyMessage(what);
		}
		break;
	    case 3:
		if (checkResult(ResponseParser.parseResult(data))) {
		    toast("发送验证码成功，请耐心等待接收短信!");
		}
		break;
	    }
	}
    }
}
