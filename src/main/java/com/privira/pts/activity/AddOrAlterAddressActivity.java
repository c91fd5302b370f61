/*
 * Edits or adds a shipping address. onCreate reads the "way", "id" and "bean" extras; when way is
 * "1" and a bean is present, the form is filled from it. The area row opens a CityPickerDialog
 * that is given areaText as its target. On commit, the form is read and validated, the button is
 * disabled, and submitAddress sends the fields on a background executor. onGetData then reports
 * success (message 1) or failure (MSG_ERROR) to addressHandler.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.CityPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrAlterAddressActivity extends XiaoCaiBaseActivity {

	EditText nameInput;          // 姓名
	EditText telInput;           // 手机号
	EditText addressDetailInput; // 详细地址
	
	String name;
	String tel;
	String detailAddress;
	
	LinearLayout areaLayout;   // 地区选择
	TextView commitButton;     // 提交
	
	TextView areaText;
	
	AddressItemBean addressBean; 
	private CityPickerDialog cityDialog;
	/**
	 * The two worker threads run RequestTask; onDestroy shuts them down.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Both defaults are replaced in onCreate by getStringExtra, which yields null when the extra
	 * is absent. The "1".equals checks still work with null.
	 */
	String way = "0";
	String addressId = "0";
	
	/**
	 * Error is message 0, while success sends the task id (1), so the handler can tell the two
	 * outcomes apart by their what value.
	 */
	private static final int MSG_ERROR = 0;
	private Handler addressHandler = new AddressHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleText("地址编辑");
		
		way = getIntent().getStringExtra("way");
		addressId = getIntent().getStringExtra("id");
		addressBean = (AddressItemBean)getIntent().getSerializableExtra("bean");
		
		initViews();
		
		// A way of "1" means edit mode. Without a bean the form stays empty, but the edit id is
		// still sent on submit.
		if ("1".equals(way) && addressBean != null) {
			// 是编辑操作, 重新加载数据到输入框
			nameInput.setText(addressBean.getName());
			telInput.setText(addressBean.getTel());
			addressDetailInput.setText(addressBean.getAddress());
			areaText.setText(addressBean.getArea());
			// The city id rides on the area TextView's tag; submitAddress later sends it as
			// city_id.
			areaText.setTag(addressBean.getCityId());
		}
	}

	@Override
	public void initViews() {
		nameInput = (EditText)findViewById(R.id.name);
		telInput = (EditText)findViewById(R.id.tel);
		addressDetailInput = (EditText)findViewById(R.id.xianxi_address);
		
		areaLayout = (LinearLayout)findViewById(R.id.select_area);
		areaLayout.setOnClickListener(this);
		
		commitButton = (TextView)findViewById(R.id.commit);
		commitButton.setOnClickListener(this);
		
		cityDialog = new CityPickerDialog(this, R.style.CitySelectDialogStyle);
		areaText = (TextView)findViewById(R.id.iv_address_area);
		cityDialog.setTarget(areaText);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_area:
			if (!cityDialog.isShowing()) {
				cityDialog.show();
			}
			break;
		case R.id.commit:
			readForm();
			if (validateForm()) {
				// The button is disabled before the request, so repeated taps cannot send the same
				// address again while it is in flight.
				commitButton.setEnabled(false);
				commitButton.setText("提交中...");
				submitAddress();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交地址信息到网络
	 */
	private void submitAddress() {
		// When offline, the same MSG_ERROR path as a failed request is used, so the handler
		// handles both cases alike.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("请连接网络!");
			addressHandler.sendEmptyMessage(MSG_ERROR);
		}else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid",PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token",PrefsUtil.getString("token")));
			params.add(new BasicNameValuePair("name",name));
			params.add(new BasicNameValuePair("tel",tel));
			// The tag is cast to String, so whatever sets it must store a String or null, or this
			// throws ClassCastException.
			params.add(new BasicNameValuePair("city_id",(String)areaText.getTag()));
			Log.e(AddOrAlterAddressActivity.class.getSimpleName(), "---city_id----"+(String)areaText.getTag());
			params.add(new BasicNameValuePair("address",detailAddress));
			// The address id is added only in edit mode; a new address is posted without one.
			if ("1".equals(way)) {
				params.add(new BasicNameValuePair("id",addressId));
			}
			// Task id 1 comes back as the task argument of onGetData, which routes on it. The
			// request is passed this activity as its callback.
			executor.execute(new RequestTask(1, 0, true,
					"http://shop.example/api/?action=user&control=addressadd", params, this));
		}
	}
	
	@Override
	public void onGetData(int task, String result) {
		// A null or empty response is treated as a failure, before any JSON parsing.
		if (TextUtils.isEmpty(result)) {
			postErrorMessage("获取数据失败!");
			addressHandler.sendEmptyMessage(MSG_ERROR);
		} else {
			switch (task) {
			case 1:
				try {
					JSONObject json = new JSONObject(result);
					// Only a "returns" value of "1" counts as success; otherwise the server's
					// "message" text is posted.
					if("1".equals(ResponseParser.optString(json, "returns"))){
						// 请求成功
						addressHandler.sendEmptyMessage(task);;
					}else {
						postErrorMessage(ResponseParser.optString(json, "message"));
						addressHandler.sendEmptyMessage(MSG_ERROR);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					addressHandler.sendEmptyMessage(MSG_ERROR);
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * 验证输入是否合法
	 */
	private boolean validateForm() {
		// The checks run in form order and stop at the first failure. The area is checked by its
		// displayed text, not by the city id tag.
		boolean flag = true;
		if (TextUtils.isEmpty(name)) {
			postErrorMessage("请输入姓名");
			flag = false;
		} else if (TextUtils.isEmpty(tel)) {
			postErrorMessage("手机号不能为空");
			flag = false;
		} else if (TextUtils.isEmpty(areaText.getText())) {
			postErrorMessage("地区不能为空");
			flag = false;
		} else if (TextUtils.isEmpty(detailAddress)) {
			postErrorMessage("详细地址不能为空");
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取用户的输入
	 */
	private void readForm() {
		name = nameInput.getText().toString();
		tel = telInput.getText().toString();
		detailAddress = addressDetailInput.getText().toString();
	}
	
	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running requests and drops queued ones before the activity goes
		// away.
		executor.shutdownNow();
		executor = null;
		super.onDestroy();
	}
	
}
