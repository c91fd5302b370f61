/*
 * Collects a review text and submits it with the user's uid and token, plus whichever of order_id
 * and sid the intent supplied. The request runs on a single-thread executor and answers in
 * onGetData. Success posts PinJiaDoneRunnable to pinJiaHandler; an empty or rejected reply sends
 * message 0 to it instead.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.privira.pts.adapter.OrderItemAdapter;
import com.privira.pts.data.newest.OrderInerItemBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.data.value.InterfaceValue;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单评价：从订单列表进入时带 "order_id" 和商品 "list"，从订单详情进入时带 "sid"。
 * 填写评价内容后提交到 PINJIA_ORDER；提交中 okView 不可点，失败后由 PinJiaHandler 恢复。
 */
public class PinJiaActivity extends XiaoCaiBaseActivity {

	View okView;
	private EditText contentEdit;
	private ListView listView;

	private String orderId;
	private String sid;
	private List<OrderInerItemBean> goods;

	private PinJiaHandler pinJiaHandler = new PinJiaHandler(this);
	/**
	 * One thread, so a second submission would queue behind the first rather than overlap it.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin_jia);
		setTitleText("评价商家");
		orderId = getIntent().getStringExtra("order_id");
		sid = getIntent().getStringExtra("sid");
		// Unchecked cast of the serializable extra; it is null when no "list" extra was given, and
		// the list view then stays without an adapter.
		goods = (List<OrderInerItemBean>) getIntent().getSerializableExtra("list");
		initViews();
	}

	@Override
	public void initViews() {
		contentEdit = (EditText) findViewById(R.id.edit_1);
		okView = findViewById(R.id.ok);
		okView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		// 从订单列表进入时显示所评价的商品
		if (goods != null) {
			listView.setAdapter(new OrderItemAdapter(this, goods));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			String content = contentEdit.getText().toString();
			// Blank text is refused locally and never sent.
			if (TextUtils.isEmpty(content)) {
				toast("请输入评论内容!");
			} else {
				submit(content);
			}
			break;
		default:
			break;
		}
	}

	private void submit(String content) {
		// Checked before the button is disabled, so with no network the button stays usable.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("请连接网络");
			return;
		}
		// Disabled here so a second tap can't send a duplicate review while this one is pending.
		okView.setEnabled(false);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", userPrefs.getString("user_id")));
		params.add(new BasicNameValuePair("token", userPrefs.getString("token")));
		// Empty ids are left out of the request rather than sent as empty values.
		if (!TextUtils.isEmpty(orderId)) {
			params.add(new BasicNameValuePair("order_id", orderId));
		}
		if (!TextUtils.isEmpty(sid)) {
			params.add(new BasicNameValuePair("sid", sid));
		}
		params.add(new BasicNameValuePair("content", content));
		executor.execute(new RequestTask(1, 0, true, InterfaceValue.PINJIA_ORDER, params, this));
	}

	@Override
	public void onGetData(int what, String data) {
		// An empty reply is a failure: the error is shown and message 0 lets PinJiaHandler act on
		// it.
		if (TextUtils.isEmpty(data)) {
			postErrorMessage("获取数据失败!");
			pinJiaHandler.sendEmptyMessage(0);
			return;
		}
		ResultBean result = ResponseParser.parseResult(data);
		if (checkResult(result)) {
			// Posted as a Runnable so it carries the server's message text with it.
			pinJiaHandler.post(new PinJiaDoneRunnable(result.getMessage()));
		} else {
			pinJiaHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts a running request and discards queued ones without running them.
		executor.shutdownNow();
		executor = null;
		pinJiaHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 评价提交成功：提示服务器返回的信息后关闭评价界面
	 */
	class PinJiaDoneRunnable implements Runnable {

		private final String message;

		PinJiaDoneRunnable(String message) {
			this.message = message;
		}

		@Override
		public void run() {
			// A screen already finishing shows no toast and isn't finished a second time.
			if (isFinishing()) {
				return;
			}
			if (!TextUtils.isEmpty(message)) {
				toast(message);
			}
			finish();
		}
	}
}
