/*
 * Checks out one product: shows its name, a unit price times an adjustable count, the masked
 * contact phone and a picked delivery address. It then places the order through one of three
 * endpoints chosen in the pay-type list. Order requests run on a four-thread pool and return to
 * onGetData with request codes 3, 4 or 5. Parsed order beans go to the handler, which sends a
 * WeChat SDK PayReq, runs an Alipay PayTask on the pool or opens JDpayActivity. The Alipay result
 * comes back as what 2 and is shown in PayResultDialog.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.privira.pts.activity.wxapi.WXPayEntryActivity;
import com.privira.pts.adapter.PayTypeAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.data.newest.AlipayOrderInfoBean;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.JDpayOrderInfoBean;
import com.privira.pts.data.newest.WXOrderInfoBean;
import com.privira.pts.pay.alipay.PayResult;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.NoScrollListView;
import com.privira.pts.widget.PayResultDialog;
import com.privira.pts.data.value.ConstantValue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdcPayActivity extends BaseActivity implements Handler.Callback {

	private TextView titleText, goodsNameText, countText, priceText, phoneText, payTotalText;
	private TextView addressText, nameText, tipText;
	private LinearLayout addressLayout, newTelLayout;
	private NoScrollListView goodsList;
	private ImageView backIcon, iv_add, iv_dec;
	private Button payButton;
	/**
	 * buyCount starts from the num extra; stock caps it and stays 0 without a product, so the plus
	 * button then always refuses.
	 */
	private int buyCount = 1, stock = 0;
	private PayResultDialog payDialog;

	private PayTypeAdapter goodsAdapter;
	private DailyDiscountPdcDetailBean goodsDetail;
	private PreferenceStore prefsHelper;

	/**
	 * Unit price set by refreshGoodsInfo; updateTotal multiplies it by buyCount.
	 */
	private float pdcPrice = 0f;
	private String id = "";
	/**
	 * Null until an address is picked; submitOrder sends address_id only when it is set.
	 */
	private AddressItemBean address;

	private Handler handler;
	private ExecutorService executorService = Executors.newFixedThreadPool(4);

	/**
	 * Created with the activity as context when the activity object is built, and registered again
	 * in initView and before each PayReq.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(PdcPayActivity.this, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdc_pay);
		initView();
		refreshGoodsInfo();
	}

	@Override
	public void initView() {
		payDialog = new PayResultDialog(PdcPayActivity.this, R.style.CaiYouAddDialogStype);
		msgApi.registerApp("YOUR_WX_APP_ID");
		handler = new Handler(this);
		prefsHelper = new PreferenceStore(PdcPayActivity.this);
		goodsDetail = (DailyDiscountPdcDetailBean) getIntent().getSerializableExtra("pdc");
		id = getIntent().getStringExtra("id");
		// Integer.valueOf throws NumberFormatException if the num extra is missing or not a whole
		// number, as does the stock parse below.
		buyCount = Integer.valueOf(getIntent().getStringExtra("num"));
		if (goodsDetail != null)
			stock = Integer.valueOf(goodsDetail.getStock());

		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		goodsNameText = (TextView) findViewById(R.id.tv_1);
		countText = (TextView) findViewById(R.id.tv_2);
		priceText = (TextView) findViewById(R.id.tv_3);
		phoneText = (TextView) findViewById(R.id.tv_4);
		payTotalText = (TextView) findViewById(R.id.tv_5);
		addressLayout = (LinearLayout) findViewById(R.id.linear_address);
		newTelLayout = (LinearLayout) findViewById(R.id.linear_newtel);
		addressText = (TextView) findViewById(R.id.tv_address);
		nameText = (TextView) findViewById(R.id.tv_name);
		tipText = (TextView) findViewById(R.id.tv_tip);
		payButton = (Button) findViewById(R.id.btn_1);
		goodsList = (NoScrollListView) findViewById(R.id.listview);
		iv_add = (ImageView) findViewById(R.id.iv_1);
		iv_dec = (ImageView) findViewById(R.id.iv_2);

		backIcon.setOnClickListener(this);
		payButton.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_dec.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		newTelLayout.setOnClickListener(this);

		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText(getResources().getString(R.string.pdc_pay_title));
		goodsAdapter = new PayTypeAdapter(this);
		goodsList.setAdapter(goodsAdapter);
	}

	private void refreshGoodsInfo() {
		if (goodsDetail != null) {
			goodsNameText.setText(goodsDetail.getName());
			// Price order is sale price, then list price, then 0; Float.valueOf throws if the
			// chosen text is not a number.
			if (!TextUtils.isEmpty(goodsDetail.getSalePrice())) {
				priceText.setText("￥" + goodsDetail.getSalePrice());
				payTotalText.setText("￥" + goodsDetail.getSalePrice());
				pdcPrice = Float.valueOf(goodsDetail.getSalePrice());
			} else if (!TextUtils.isEmpty(goodsDetail.getPrice())) {
				priceText.setText("￥" + goodsDetail.getPrice());
				payTotalText.setText("￥" + goodsDetail.getPrice());
				pdcPrice = Float.valueOf(goodsDetail.getPrice());
			} else {
				priceText.setText("￥0.0");
				payTotalText.setText("￥0.0");
				pdcPrice = 0f;
			}
		}

		// Shows the phone preference and falls back to tel when it is empty; submitOrder sends the
		// same choice.
		if (!TextUtils.isEmpty(prefsHelper.getString("phone")))
			showPhone(prefsHelper.getString("phone"));
		else
			showPhone(prefsHelper.getString("tel"));

		countText.setText(buyCount + "");
		// updateTotal overwrites both price fields set above with unit price times buyCount.
		updateTotal();
	}

	public void showPhone(String num) {
		if (!TextUtils.isEmpty(num)) {
			// Numbers longer than 6 characters keep the first and last three, e.g. 12345678901
			// becomes 123*****901; shorter ones show in full, and empty input leaves the text
			// unchanged.
			if (num.length() > 6) {
				phoneText.setText(new StringBuilder(num.substring(0, 3)).append("*****")
						.append(num.substring(num.length() - 3, num.length())).toString());
			} else {
				phoneText.setText(num);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			if (goodsDetail != null) {
				// Pay-type index maps to submitOrder types: 0 to type 2, 1 to type 0 after setting
				// WXPayEntryActivity.resultCode, and 2 to type 1. Other indexes do nothing, as
				// does a missing product.
				if (goodsAdapter.getSelectedIndex() == 0)
					submitOrder(2);
				else if (goodsAdapter.getSelectedIndex() == 1) {
					WXPayEntryActivity.resultCode = 999;
					submitOrder(0);
				} else if (goodsAdapter.getSelectedIndex() == 2)
					submitOrder(1);
			}
			break;

		case R.id.iv_title_bar_1:
			finish();
			break;

		case R.id.iv_1: {
			// Refuses to go past stock, e.g. with stock 3 and count 3 the toast shows and the
			// count stays at 3.
			if (buyCount + 1 > stock) {
				toast("库存不足!");
				break;
			}
			buyCount++;
			countText.setText(buyCount + "");
			updateTotal();
			break;
		}

		case R.id.iv_2:
			// The count never drops below 1.
			if (buyCount > 1) {
				buyCount--;
				countText.setText(buyCount + "");
				updateTotal();
			}
			break;

		case R.id.linear_address:
			startActivityForResult(new Intent(PdcPayActivity.this, AdressManagerActivity.class),
					ConstantValue.REQUEST_CODE_GET_ADDRESS);
			break;

		case R.id.linear_newtel:
			startActivityForResult(new Intent(PdcPayActivity.this, NewTelActivity.class),
					ConstantValue.REQUEST_CODE_CHANGE_PHONE);
			break;

		default:
			break;
		}
	}

	public void updateTotal() {
		// Formats to two decimals, e.g. unit price 12.5 and count 3 give ￥37.50.
		float newPdcPrice = buyCount * pdcPrice;
		DecimalFormat format = new DecimalFormat("0.00");
		String price = format.format(newPdcPrice);
		priceText.setText("￥" + price);
		payTotalText.setText("￥" + price);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The phone was changed, or an address was picked on the address screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ConstantValue.REQUEST_CODE_CHANGE_PHONE:
				// Rereads only the phone preference, without the tel fallback used by
				// refreshGoodsInfo.
				showPhone(prefsHelper.getString("phone"));
				break;

			case ConstantValue.REQUEST_CODE_GET_ADDRESS:
				// Expects data to be non-null for an OK address result; a null address leaves the
				// previous labels.
				address = (AddressItemBean) data.getSerializableExtra("address");
				if (address != null) {
					tipText.setVisibility(View.INVISIBLE);
					nameText.setText(address.getName());
					addressText.setText(address.getAddress());
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		goodsList.setAdapter(goodsAdapter);
		goodsList.removeAllViewsInLayout();
		// Clears pending messages so no queued result reaches handleMessage after destruction.
		handler.removeCallbacksAndMessages(null);

		pgHandler.removeCallbacksAndMessages(null);

		// Interrupts running requests and any Alipay task; no order can be submitted afterwards
		// since the field is null.
		executorService.shutdownNow();
		executorService = null;
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Discards results that arrive while the activity is closing, including a late Alipay
		// result.
		if (isFinishing())
			return false;

		switch (msg.what) {
		// Order confirmed through request code 1: toast and close.
		case 1:
			toast("下单成功!");
			finish();
			break;

		case 3: {
			// Copies the prepay id, nonce, timestamp and sign from the server bean into a PayReq
			// and hands it to the SDK through msgApi.
			WXOrderInfoBean bean = (WXOrderInfoBean) msg.obj;
			PayReq req = new PayReq();
			req.appId = "YOUR_WX_APP_ID";
			req.partnerId = "YOUR_WX_PARTNER_ID";
			req.prepayId = bean.getPrepayId(); // 预支付交易会话ID
			req.packageValue = "Sign=WXPay";
			req.nonceStr = bean.getNonceStr();
			req.timeStamp = bean.getTimeStamp();
			req.sign = bean.getSign();
			msgApi.registerApp("YOUR_WX_APP_ID");
			msgApi.sendReq(req);
			break;
		}

		case 4: {
			// PayTask.pay blocks until the payment flow ends, so it runs on the pool, and its
			// result string comes back as what 2.
			String orderInfo = ((AlipayOrderInfoBean) msg.obj).getOrderInfo();
			executorService.execute(new AlipayPayRunnable(orderInfo));
			break;
		}

		case 5:
			// Passes the parsed order bean to JDpayActivity as the data extra.
			JDpayOrderInfoBean jbean = (JDpayOrderInfoBean) msg.obj;
			Intent intent = new Intent(this, JDpayActivity.class);
			intent.putExtra("data", jbean);
			startActivity(intent);
			break;

		case 2: {
			// Status 9000 shows state 1 and 8000 shows state 3, both dismissable with OK; any
			// other status, null included, shows state 2.
			PayResult result = new PayResult((String) msg.obj);
			result.getResult();
			String resultStatus = result.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000"))
				showResultDialog("支付成功!", 1, true);
			else if (TextUtils.equals(resultStatus, "8000"))
				showResultDialog("支付结果确认中!", 3, true);
			else
				showResultDialog("支付失败!", 2, false);
			break;
		}

		default:
			break;
		}
		return false;
	}

	private void showResultDialog(String msg, int state, boolean dismissOK) {
		// 999 is passed along unchanged with every result.
		payDialog.setResultInfo(msg, state, dismissOK, 999);
		payDialog.show();
	}

	private void submitOrder(int type) {
		// Without a network no request is sent and no dialog follows.
		if (!NetworkUtils.isNetworkAvailable(PdcPayActivity.this)) {
			toast("请连接网络！");
			return;
		}
		List<NameValuePair> encry = new ArrayList<NameValuePair>();
		encry.add(new BasicNameValuePair("uid", prefsHelper.getString("user_id")));
		encry.add(new BasicNameValuePair("token", prefsHelper.getString("token")));
		// goodsDetail is non-null here because onClick checks it first. Builds a one-element
		// array, e.g. id 88, count 2 and unit box give [{"id":"88","num":"2","danwei":"box"}]; on
		// JSONException an empty data value is sent.
		try {
			JSONArray array = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("id", id);
			obj.put("num", buyCount + "");
			obj.put("danwei", goodsDetail.getUnit());
			array.put(obj);
			encry.add(new BasicNameValuePair("data", array.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
			encry.add(new BasicNameValuePair("data", ""));
		}
		// Sends the number shown: the phone preference, else the tel fallback.
		encry.add(new BasicNameValuePair("tel", !TextUtils.isEmpty(prefsHelper.getString("phone")) ? prefsHelper.getString("phone") : prefsHelper.getString("tel")));
		encry.add(new BasicNameValuePair("way", "1"));
		if (address != null)
			encry.add(new BasicNameValuePair("address_id", address.getId() + ""));
		// Type 0 posts to the wx endpoint with request code 3, type 1 to zfb with 4 and type 2 to
		// jd with 5; each code selects the parser in onGetData and the handler case.
		if (type == 0) {
			executorService.execute(new RequestTask(3, 0, true, "https://shop.example/api/?action=business&control=setgoods_wx",
					encry, this));
		} else if (type == 1) {
			executorService.execute(new RequestTask(4, 0, true, "https://shop.example/api/?action=business&control=setgoods_zfb",
					encry, this));
		} else if (type == 2) {
			executorService.execute(new RequestTask(5, 0, true, "https://shop.example/api/?action=business&control=setgoods_jd",
					encry, this));
		}
	}

	@Override
	public void onGetData(int requestCode, String result) {
		// An empty response only toasts; no handler message follows, so no payment starts.
		if (TextUtils.isEmpty(result)) {
			toast("获取数据失败！");
			return;
		}

		switch (requestCode) {
		case 1:
			if (checkResult(ResponseParser.parseResult(result)))
				handler.sendEmptyMessage(1);
			break;

		case 3: {
			WXOrderInfoBean wxBean = ResponseParser.parseWxOrderInfo(result);
			// Each order bean is forwarded only when checkResult accepts it; a rejected bean ends
			// the flow here.
			if (checkResult(wxBean)) {
				Message msg = new Message();
				msg.what = requestCode;
				msg.obj = wxBean;
				handler.sendMessage(msg);
			}
			break;
		}

		case 4: {
			AlipayOrderInfoBean aliBean = ResponseParser.parseAlipayOrderInfo(result);
			if (checkResult(aliBean)) {
				Message msg = new Message();
				msg.what = requestCode;
				msg.obj = aliBean;
				handler.sendMessage(msg);
			}
			break;
		}

		case 5: {
			JDpayOrderInfoBean jdBean = ResponseParser.parseJdpayOrderInfo(result);
			if (checkResult(jdBean)) {
				Message msg = new Message();
				msg.what = requestCode;
				msg.obj = jdBean;
				handler.sendMessage(msg);
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Carries one order string from the handler to a pool thread for the blocking PayTask call.
	 */
	class AlipayPayRunnable implements Runnable {

		private String orderInfo = "";

		public AlipayPayRunnable(String orderInfo) {
			this.orderInfo = orderInfo;
		}

		@Override
		public void run() {
			PayTask alipay = new PayTask(PdcPayActivity.this);
			// 调用支付接口
			String result = alipay.pay(orderInfo);
			// The handler built in initView carries the result back to its thread, where
			// handleMessage shows it unless the activity is finishing.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
