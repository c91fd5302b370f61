/*
 * Shows the user's delivery addresses in a swipe-menu list, and loads and deletes them through
 * background requests. Each request is a RequestTask on a two-thread pool that reports back
 * through onGetData with a task number: 1 for the list and 2 for a delete. onGetData parses the
 * reply and signals AddressManagerHandler, which is built on this activity. Adding or editing an
 * address opens AddOrAlterAddressActivity with request code 1, and a success result reloads the
 * list. On back, the adapter's selected address, if there is one, is returned to the caller.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.privira.pts.R;
import com.privira.pts.adapter.AddressListAdapter;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.data.newest.AddressListBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 地址管理
public class AdressManagerActivity extends XiaoCaiBaseActivity implements android.widget.AdapterView.OnItemClickListener {

	SwipeMenuListView listView;

	/**
	 * onBackPressed reads the selected address from this adapter; while it is null, back returns
	 * no result.
	 */
	AddressListAdapter addressAdapter;
	/**
	 * Overwritten by every task 1 reply in onGetData, before the handler message is sent.
	 */
	AddressListBean addressList;

	int pageIndex;
	private ImageView rightIcon;
	/**
	 * Two worker threads for the list and delete requests; shut down and set to null in onDestroy.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(2);

	/**
	 * True only when the launching intent carries the boolean extra "isXiaoCai" set to true.
	 */
	public boolean fromXiaoCai = false;
	/**
	 * Receives what=1 when the list has data, what=0 when it does not, and what=2 after a
	 * successful delete.
	 */
	private Handler addressManagerHandler = new AddressManagerHandler(this);
	LinearLayout failLayout;
	private Button reloadButton;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_address_manager);
		setTitleText("地址管理");
		initRightButton();
		initViews();
		loadAddressList();
	}

	private void initRightButton() {
		rightIcon = (ImageView) findViewById(R.id.btn_right_iv);
		rightIcon.setImageResource(R.drawable.add_address_icon);
		// Clicks go to onClick, which switches on the view id.
		rightIcon.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// 是否从小菜e点界面获取过来的
		fromXiaoCai = getIntent().getBooleanExtra("isXiaoCai", false);
		initSwipeMenu();
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	private void loadAddressList() {
		// Without a network no request is queued; only the error message is posted.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.postErrorMessage("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
			// Task id 1 tells onGetData to parse the reply as the address list.
			this.executor.execute(new RequestTask(1, 300, true,
					"http://app.example/api/?action=user&control=addresslist", params, this));
		}
	}

	@Override
	public void onGetData(int whichTask, String result) {
		// A null or empty reply ends both tasks here with the same error.
		if (TextUtils.isEmpty(result)) {
			this.postErrorMessage("获取数据失败!");
			return;
		}
		switch (whichTask) {
		case 1: {
			addressList = ResponseParser.parseAddressList(result);
			// Only a bean that checkResult accepts produces what=1; otherwise the handler gets
			// what=0.
			boolean hasData = checkResult(addressList);
			if (hasData) {
				addressManagerHandler.sendEmptyMessage(whichTask);
			} else {
				Message msg = Message.obtain();
				msg.what = 0;
				addressManagerHandler.sendMessage(msg);
			}
			break;
		}
		case 2:
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String returns = ResponseParser.optString(obj, "returns");
				// A delete counts as done only when "returns" is the string "1"; any other value
				// shows the server's "message" instead.
				if ("1".equals(returns)) {
					addressManagerHandler.sendEmptyMessage(whichTask);
				} else {
					this.postErrorMessage(ResponseParser.optString(obj,
							"message"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON is reported with the same text as an empty reply.
				this.postErrorMessage("获取数据失败!");
			}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (addressAdapter != null) {
			if (addressAdapter.getSelectedAddress() != null) {
				AddressItemBean selectedAddr = addressAdapter
						.getSelectedAddress();
				Intent intent = new Intent();
				intent.putExtra("address", selectedAddr); // 设置地址值
				// -1 is Activity.RESULT_OK, the code the caller checks before reading the
				// "address" extra.
				setResult(-1, intent);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_right_iv:
			intent.setClass(this, AddOrAlterAddressActivity.class);
			intent.putExtra("way", "0"); // 新增地址
			// Request code 1 is shared with editing, so onActivityResult reloads the list after
			// either one.
			this.startActivityForResult(intent, 1);
			break;
		case R.id.btn_reload:
			loadAddressList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == -1 && requestCode == 1) { // 每次新增，修改地址后都刷新地址列表
			loadAddressList();
		}
	}

	private void initSwipeMenu() {
		AdressManagerMenuCreator mMenuCreator = new AdressManagerMenuCreator(
				this);
		listView.setMenuCreator(mMenuCreator);
		listView.setOnMenuItemClickListener(new AdressManagerMenuItemListener(this));
	}

	// 删除收货地址
	void deleteAddress(long id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.postErrorMessage("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
			// The numeric id is sent as its decimal text, e.g. 42 becomes "42".
			params.add(new BasicNameValuePair("id", id + ""));
			// Task id 2 routes the reply to the JSON "returns" check in onGetData.
			this.executor.execute(new RequestTask(2, 0, false,
					"http://app.example/api/?action=user&control=addressdel", params, this));
		}
	}

	/**
	 * Scales dp by the screen density and truncates toward zero, e.g. 10 dp at density 1.5 gives
	 * 15 px, and 3 dp at 1.33 gives 3.99, which becomes 3.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDestroy() {
		// Tries to stop running requests so they do not call back into a destroyed activity.
		this.executor.shutdownNow();
		this.executor = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(AdressManagerActivity.this,
				AddOrAlterAddressActivity.class);
		intent.putExtra("way", "1"); // 修改地址
		// The adapter's row id, passed as text alongside the clicked bean.
		intent.putExtra("id", id + "");
		// 把当前item点击的AdressItemBean bean传递到修改地址界面
		AddressItemBean bean = (AddressItemBean) parent
				.getItemAtPosition(position);
		intent.putExtra("bean", bean); // AddressItemBean bean为点击item地址
		this.startActivityForResult(intent, 1);
	}

}
