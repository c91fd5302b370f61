/*
 * Shows one order's details fetched from the server and lets the buyer confirm receipt or open the
 * review and item screens. requestOrderDetail posts a RequestTask to a four-thread pool. The reply
 * arrives in onGetData, which parses it and passes only a message code to uiHandler, so all view
 * updates happen in handleMessage on the main thread. The parsed OrderDetailBean in the
 * orderDetail field is shared by the parse step, showDetail, updateActionButtons and the click
 * handlers. Whether the confirm and review actions are visible depends on the order status and on
 * a successful confirmation reply.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.adapter.OrderItemAdapter;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.data.newest.OrderDetailBean;
import com.privira.pts.data.newest.OrderInerItemBean;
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

public class OrderDetailActivity extends XiaoCaiBaseActivity implements
		Handler.Callback, AdapterView.OnItemClickListener {

	TextView userNameView, telView, addressView;//收货人信息
	TextView shopNameView, numberView;//订单基本信息
	TextView expressNumView, logisticsView;//物流信息
	TextView confirmReceiveView, refundView, reviewView;
	TextView totalPriceView;//下边总价
	private Button reloadButton;
	Handler uiHandler;
	/**
	 * The default "0" is replaced in onCreate by the "id" extra, which is null when the launching
	 * intent has none.
	 */
	String orderId = "0";
	/**
	 * Starts as an empty bean so click handlers that read it before the first reply don't hit
	 * null; each parsed reply replaces it.
	 */
	OrderDetailBean orderDetail = new OrderDetailBean();
	private LinearLayout failLayout;//为了重新加载写的
	ImageView imageView;
	ListView listView;
	TextView titleView, priceView, numView;//第一个标题和价格以及数量
	/**
	 * Background pool for network requests; it is shut down in onDestroy, after which execute
	 * rejects new tasks.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here on the main thread, so the messages it receives are handled on the main
		// looper.
		uiHandler = new Handler(this);
		setContentView(R.layout.activity_order_detail);
		setTitleText("订单详情");
		orderId = getIntent().getStringExtra("id");
		initViews();
		requestOrderDetail();
		// RESULT_OK is set up front, so the caller gets it whenever this screen closes, not only
		// after a confirmation.
		setResult(RESULT_OK);

	}

	@Override
	protected void onDestroy() {
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public void initViews() {
		userNameView = (TextView) findViewById(R.id.user_name);
		telView = (TextView) findViewById(R.id.tel);
		addressView = (TextView) findViewById(R.id.address);
		shopNameView = (TextView) findViewById(R.id.dianpu_name);
		numberView = (TextView) findViewById(R.id.number);
		imageView = (ImageView) findViewById(R.id.image);
		titleView = (TextView) findViewById(R.id.title);
		priceView = (TextView) findViewById(R.id.price);
		numView = (TextView) findViewById(R.id.num);
		totalPriceView = (TextView) findViewById(R.id.totalprice);
		expressNumView = (TextView) findViewById(R.id.kuaidi_hao);
		logisticsView = (TextView) findViewById(R.id.wuliu_message);

		confirmReceiveView = (TextView) findViewById(R.id.qiurenshouhuo);
		refundView = (TextView) findViewById(R.id.shenqintuihuo);
		reviewView = (TextView) findViewById(R.id.pinjiashanjia);

		confirmReceiveView.setOnClickListener(this);
		refundView.setOnClickListener(this);
		reviewView.setOnClickListener(this);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}

	private void requestOrderDetail() {
		// Without a network only a message is shown and failLayout keeps its current visibility,
		// so the reload button is the way to retry.
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
			param.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
			param.add(new BasicNameValuePair("id", orderId));
			// onGetData treats what code 1 as the order-detail reply.
			executor.execute(new RequestTask(1, 300, true, "http://shop.example/api/?action=order&control=flealist",
					param, this));
		} else {
			postErrorMessage("请连接网络");
		}

	}

	@Override
	public void onGetData(int what, String data) {
		// An empty reply to either request type goes to the failure layout through code 0.
		if (TextUtils.isEmpty(data)) {
			uiHandler.sendEmptyMessage(0);//0显示加载失败，1是详情解析成功，2是确认收货成功
		} else {
			switch (what) {
				case 1:

					// orderDetail is replaced before checkResult runs; only a passing result leads
					// to showDetail through code 1.
					orderDetail = ResponseParser.parseOrderDetail(data);


					if (checkResult(orderDetail)) {
						uiHandler.sendEmptyMessage(what);
					} else {
						uiHandler.sendEmptyMessage(0);
					}

					break;
				case 2: {
					try {
						// Code 2 replies are JSON whose "returns" field is "1" on success; any
						// other value shows the server's "message" text, and a malformed body is
						// only logged.
						JSONObject jsonObject = new JSONObject(data);
						String returnsStr = ResponseParser.optString(jsonObject, "returns");
						if ("1".equals(returnsStr)) {
							uiHandler.sendEmptyMessage(what);
						} else {
							postErrorMessage(ResponseParser.optString(jsonObject, "message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Once the activity is finishing, messages are ignored so the views of a closing screen
		// are not touched; returning false lets the Handler fall back to its own handleMessage.
		if (this.isFinishing()) {
			return false;
		}
		switch (msg.what) {
			case 0:
				failLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				failLayout.setVisibility(View.INVISIBLE);
				showDetail();
				break;
			// After a confirmed receipt the confirm action is swapped for the review action
			// without reloading the order.
			case 2:
				postErrorMessage("收货成功");
				setResult(RESULT_OK);
				confirmReceiveView.setVisibility(View.GONE);
				reviewView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		return true;
	}

	private void showDetail() {
		if (orderDetail != null) {
			userNameView.setText(orderDetail.getUserName());
			telView.setText(orderDetail.getTel());
			addressView.setText(orderDetail.getAddress());
			shopNameView.setText(orderDetail.getShopName());
			// For example, number 1234 shows as "No.1234"; the express number below uses the same
			// prefix.
			numberView.setText("No." + orderDetail.getNumber());

			OrderItemAdapter adapter = new OrderItemAdapter(this, orderDetail.getItemList());
			listView.setAdapter(adapter);//listview通过adapter的getView方法获取每个子项的view

			expressNumView.setText("No." + orderDetail.getExpressNum());
			logisticsView.setText(orderDetail.getLogisticsMessage());
			// For totalPrice 12.5 and num 3 this shows "合计: ￥12.5,  x3".
			totalPriceView.setText("合计: ￥" + orderDetail.getTotalPrice() + ",  x" + orderDetail.getNum());
			updateActionButtons();
		}
	}

	private void updateActionButtons() {//根据订单状态控制按钮的显示
		// Status "1" reveals the confirm action and "2" the review action; any other status leaves
		// both as the layout or an earlier message set them. Statuses are compared as strings, so
		// a null status matches neither.
		if ("1".equals(orderDetail.getStatus())) {
			confirmReceiveView.setVisibility(View.VISIBLE);
		} else if ("2".equals(orderDetail.getStatus())) {
			reviewView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.qiurenshouhuo: {
				showConfirmReceiveDialog();
			}
			break;
			case R.id.pinjiashanjia: {
				intent.setClass(OrderDetailActivity.this, PinJiaActivity.class);
				// The review screen is keyed by the order's sid, not by orderId.
				intent.putExtra("sid", orderDetail.getSid());
				startActivity(intent);
			}
			break;
			case R.id.btn_reload:							//  重新加载

				// Reload repeats the same request; on success handleMessage hides failLayout
				// again.
				requestOrderDetail();
				break;
		}

	}

	private void showConfirmReceiveDialog() {
		// The positive and negative buttons delegate to separate listener classes, each given this
		// activity.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确认收货后，不能退货退款!")
				.setNegativeButton("取消", new OrderDetailDismissListener(this))
				.setPositiveButton("确定", new OrderDetailConfirmListener(this)).show();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//查看物品详情
		Intent intent = new Intent(this, PdcDetailActivity.class);
		// The rows are OrderInerItemBean objects from the adapter built in showDetail.
		OrderInerItemBean orderInerItemBean = (OrderInerItemBean) parent.getItemAtPosition(position);

		// Only the price is copied into the bean; the product itself is identified by the separate
		// "id" extra.
		LimitedTimeBean itemBean = new LimitedTimeBean();
		itemBean.setPrice(orderInerItemBean.getPrice());//设置价格
		intent.putExtra("bean", itemBean);
		intent.putExtra("id",orderInerItemBean.getId());
		intent.putExtra("isCaiShang",true);
		intent.putExtra("isDanpu",false);
		startActivity(intent);
	}

	/**
	 * Sends a goods-back request with the given id and way. what is passed as the RequestTask
	 * code, and onGetData handles only codes 1 and 2.
	 */
	public void requestGoodsBack(final String id, final String way, final int what) {
		if(NetworkUtils.isNetworkAvailable(this)){
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid",PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token",PrefsUtil.getString("token")));
			params.add(new BasicNameValuePair("way", way));
			params.add(new BasicNameValuePair("id", id));
			executor.execute(new RequestTask(what,0,true,"http://shop.example/api/?action=business&control=goodsback",params,this));
		}else{
			postErrorMessage("请连接网络");
		}
	}

}
