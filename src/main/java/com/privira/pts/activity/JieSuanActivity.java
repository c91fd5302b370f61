/*
 * Checkout screen: it shows the goods and total passed in the intent, lets the user pick a payment
 * row and, for way "2", a delivery address, then sends the order to the server. requestOrder runs
 * a RequestTask on the executor with type 2, 3 or 6 for WeChat, Alipay or JD, and onGetData
 * switches on those same numbers to parse the reply. handleMessage then sends the WeChat request,
 * runs the Alipay PayTask on the executor (its result returns as message 4), or opens
 * JDpayActivity. The intent's "way" string steers address handling, the WXPayEntryActivity result
 * code and the result dialog code.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.privira.pts.R;
import com.privira.pts.activity.wxapi.WXPayEntryActivity;
import com.privira.pts.adapter.LimitedTimeAdapter;
import com.privira.pts.adapter.PayTypeAdapter;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.data.newest.AlipayOrderInfoBean;
import com.privira.pts.data.newest.JDpayOrderInfoBean;
import com.privira.pts.data.newest.LimitedTimeBean;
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

/**
 * This is the checkout screen. Network replies arrive in onGetData and are forwarded as messages
 * to uiHandler. uiHandler is created on the main thread, so the UI work in handleMessage runs
 * there.
 */
public class JieSuanActivity extends XiaoCaiBaseActivity implements Handler.Callback
{

	private ImageView backButton;
	private TextView titleView;
	private TextView totalLabelView;
	private TextView subtotalView;
	private TextView phoneView;
	private TextView totalView;
	private PayResultDialog dialog;
	private Button payButton;
	private NoScrollListView payWayListView;
	private PayTypeAdapter payWayAdapter;
	private int mode = 1;
	private PreferenceStore prefs;
	private float discount = 0.0f;
	/**
	 * Order total from the intent extra "totalprice"; it is 0.00 when the extra is absent.
	 */
	private Double totalPrice;
	/**
	 * The intent extra "way": "2" asks for an address and selects code 998 over 999, and "3" hides
	 * the address box. The server receives the value unchanged as the way parameter.
	 */
	private String payWay;
	/**
	 * Four worker threads run both the order requests and the blocking Alipay PayTask; onDestroy
	 * shuts the pool down.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	private Handler uiHandler;

	// 地址相关
	LinearLayout addressLayout;
	TextView nameView, telView, addressView, tipView;
	/**
	 * Set only from the request code 5 result in onActivityResult; for way "2" its id is sent as
	 * address_id.
	 */
	AddressItemBean address;

	// 商品信息
	private List<LimitedTimeBean> goods;
	private ListView goodsListView;

	/**
	 * 微信接口
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * onCreate
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		goods = (List<LimitedTimeBean>) getIntent().getSerializableExtra("list");
		totalPrice = getIntent().getDoubleExtra("totalprice", 0.00);
		payWay = getIntent().getStringExtra("way");
		setContentView(R.layout.activity_jie_suan);
		initViews();
		loadData();
	}

	/**
	 * @see com.privira.pts.activity.XiaoCaiBaseActivity#initViews()
	 */
	@Override
	public void initViews()
	{
		dialog = new PayResultDialog(this, R.style.CaiYouAddDialogStype);
		// 将应用的appId注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		uiHandler = new Handler(this);
		prefs = new PreferenceStore(this);
		goodsListView = (ListView) findViewById(R.id.goodlist);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		totalLabelView = (TextView) findViewById(R.id.tv_2);
		subtotalView = (TextView) findViewById(R.id.tv_3);
		phoneView = (TextView) findViewById(R.id.tv_4);
		totalView = (TextView) findViewById(R.id.tv_5);
		payButton = (Button) findViewById(R.id.btn_1);
		payWayListView = (NoScrollListView) findViewById(R.id.listview);
		payButton.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		titleView.setText("结算");
		payWayAdapter = new PayTypeAdapter(this);
		payWayListView.setAdapter(payWayAdapter);
		addressLayout = (LinearLayout) findViewById(R.id.linear_address);
		addressLayout.setOnClickListener(this);
		// way为"3"时隐藏地址选择框
		if ("3".equals(payWay))
		{
			addressLayout.setVisibility(View.GONE);
		}
		nameView = (TextView) findViewById(R.id.tv_name);
		addressView = (TextView) findViewById(R.id.tv_address);
		tipView = (TextView) findViewById(R.id.tv_tip);
		telView = (TextView) findViewById(R.id.tv_tel);
	}

	private void loadData()
	{
		// The goods list is bound only when there is at least one item, while the totals below are
		// shown either way.
		if (goods != null && goods.size() > 0)
		{
			LimitedTimeAdapter limitedTimeAdapter = new LimitedTimeAdapter(this, goods, R.layout.item_listview_shangpin_num);
			goodsListView.setAdapter(limitedTimeAdapter);
		}

		// Uses two fixed decimals, so a total of 12.5 displays as ￥12.50; the same string fills
		// both the subtotal and the total view.
		DecimalFormat df = new DecimalFormat("0.00");
		String sum = df.format(totalPrice);
		subtotalView.setText("￥" + sum);
		totalView.setText("￥" + sum);

		// A number saved under "phone" wins over "tel", the same precedence requestOrder uses for
		// the tel parameter.
		if (!TextUtils.isEmpty(prefs.getString("phone")))
		{
			showMaskedPhone(prefs.getString("phone"));
		} else
		{
			showMaskedPhone(prefs.getString("tel"));
		}
	}

	/**
	 * 显示中间打码的手机号
	 */
	public void showMaskedPhone(String phone)
	{
		// Only values longer than six characters are masked as the first three characters, five
		// asterisks and the last three, so "12345678901" becomes "123*****901". Shorter values are
		// shown as is, and an empty value leaves the view unchanged.
		if (!TextUtils.isEmpty(phone))
		{
			if (phone.length() > 6)
			{
				String maskedPhone = phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3, phone.length());
				phoneView.setText(maskedPhone);
			} else
			{
				phoneView.setText(phone);
			}

		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_title_bar_1:
			onBackPressed();
			break;

		case R.id.btn_1:
			// With no goods the pay button does nothing.
			if (goods != null && goods.size() > 0)
			{
				if ("2".equals(payWay))
				{
					// way为"2"时需要选择地址
					if (address == null)
					{
						// For way "2" with no address chosen yet, the user is asked first; other
						// ways, or a chosen address, go straight to submitOrder.
						showAddressDialog();
					} else
					{
						submitOrder();
					}
				} else
				{
					submitOrder();
				}
			}
			break;

		case R.id.tv_4:
			startActivityForResult(new Intent(this, NewTelActivity.class), ConstantValue.REQUEST_CODE_CHANGE_PHONE);
			break;
		// 选择收货地址
		case R.id.linear_address:
			// onActivityResult checks request code 5 to read the chosen address.
			startActivityForResult(new Intent(this, AdressManagerActivity.class), 5);
			break;
		default:
			break;
		}

	}

	/**
	 * Maps the selected adapter row to an endpoint: row 0 → requestOrder(2), row 1 →
	 * requestOrder(0), row 2 → requestOrder(1); any other index sends nothing. For row 1, the
	 * static WXPayEntryActivity.resultCode is set before the request goes out: 998 for way "2",
	 * else 999.
	 */
	final void submitOrder()
	{
		// 京东支付
		if (payWayAdapter.getSelectedIndex() == 0)
		{
			requestOrder(2);
		}
		// 微信支付
		else if (payWayAdapter.getSelectedIndex() == 1)
		{
			if ("2".equals(payWay))
			{
				WXPayEntryActivity.resultCode = 998;
			} else
			{
				WXPayEntryActivity.resultCode = 999;
			}
			requestOrder(0);
		}
		// 支付宝
		else if (payWayAdapter.getSelectedIndex() == 2)
		{
			requestOrder(1);
		}
	}

	/**
	 * 弹出地址对话框
	 */
	private void showAddressDialog()
	{
		new AlertDialog.Builder(this).setTitle("注意").setMessage("如需快递服务，请填写地址。").setPositiveButton("选地址", new AddressSelectListener(this)).setNegativeButton("不需要", new SettlementConfirmListener(this)).create().show();
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		payWayListView.setAdapter(payWayAdapter);
		payWayListView.removeAllViewsInLayout();
		// shutdownNow interrupts a running request or PayTask, and the field is then nulled, so
		// nothing can be submitted to it afterwards.
		executor.shutdownNow();
		executor = null;
		super.onDestroy();
	}

	/**
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		// Messages still queued once the activity is finishing are dropped, so no dialog or new
		// screen opens on a closing activity.
		if (isFinishing())
		{
			return false;
		}
		switch (msg.what)
		{
		// onGetData sends message 1 for request type 1 once checkResult accepts the reply.
		case 1:
			postErrorMessage("下单成功!");
			finish();
			break;
		// 微信支付
		case 2:

			// Builds the WeChat app-pay request from the prepay id, nonce, timestamp and signature
			// returned by the server; "Sign=WXPay" is the fixed package value for this request,
			// and the app id is registered again before sendReq.
			WXOrderInfoBean orderInfo = (WXOrderInfoBean) msg.obj;
			PayReq payReq = new PayReq();
			payReq.appId = "YOUR_WECHAT_APP_ID";
			payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
			payReq.prepayId = orderInfo.getPrepayId();
			payReq.packageValue = "Sign=WXPay";
			payReq.nonceStr = orderInfo.getNonceStr();
			payReq.timeStamp = orderInfo.getTimeStamp();
			payReq.sign = orderInfo.getSign();
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			wxApi.sendReq(payReq);
			break;
		// 支付宝
		case 3:
			// PayRunnable passes the server's order string to PayTask.pay, which blocks until the
			// user finishes; so the call runs on the executor and its result returns as message 4.
			AlipayOrderInfoBean alipayOrderInfo = (AlipayOrderInfoBean) msg.obj;
			String payInfo = alipayOrderInfo.getPayInfo();
			// 调用支付
			executor.execute(new PayRunnable(payInfo));
			break;
		case 4:// 支付宝支付结果处理
			// 获取交易结果
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			// Status "9000" becomes result 1 and "8000" becomes result 3, both shown with success
			// true; any other status, including null, becomes result 2 with success false.
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000"))
			{
				showPayResult("支付成功!", 1, true);
			} else if (TextUtils.equals(resultStatus, "8000"))
			{
				showPayResult("支付结果确认中!", 3, true);
			} else
			{
				showPayResult("支付失败!", 2, false);
			}

			break;
		case 6:
			// 京东支付
			JDpayOrderInfoBean jDpayOrderInfo = (JDpayOrderInfoBean) msg.obj;
			// JDpayActivity reads the bean back from the "data" extra and posts it as a form.
			Intent intent = new Intent(this, JDpayActivity.class);
			intent.putExtra("data", jDpayOrderInfo);
			startActivity(intent);
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * 显示支付结果
	 */
	private void showPayResult(String msg, int result, boolean success)
	{
		// Results 1 and 3 set RESULT_OK for the caller, while result 2 leaves the result
		// untouched. The dialog's last argument is 998 for way "2" and 999 otherwise, the same
		// split used for WXPayEntryActivity.resultCode.
		if (result == 1 || result == 3)
		{
			setResult(RESULT_OK);
		}
		if ("2".equals(payWay))
		{
			dialog.setResultInfo(msg, result, success, 998);
		} else
		{
			dialog.setResultInfo(msg, result, success, 999);
		}

		dialog.show();
	}

	/**
	 * @see com.privira.pts.activity.XiaoCaiBaseActivity#onGetData(int,
	 *      java.lang.String)
	 */
	@Override
	public void onGetData(int reqType, String data)
	{
		// An empty reply stops here with an error message, and nothing is sent to uiHandler.
		if (TextUtils.isEmpty(data))
		{
			postErrorMessage("获取数据失败！");
			return;
		}
		switch (reqType)
		{
		case 1:
			// Each case forwards only when checkResult accepts the parsed reply, and the message's
			// what equals reqType, so handleMessage uses the same numbers.
			if (checkResult(ResponseParser.parseResult(data)))
			{
				uiHandler.sendEmptyMessage(1);
			}
			break;
		case 2:
		{
			WXOrderInfoBean orderInfo = ResponseParser.parseWxOrderInfo(data);
			if (checkResult(orderInfo))
			{
				Message msg = new Message();
				msg.what = reqType;
				msg.obj = orderInfo;
				uiHandler.sendMessage(msg);
			}
			break;
		}
		case 3:
		{
			AlipayOrderInfoBean alipayOrderInfo = ResponseParser.parseAlipayOrderInfo(data);
			if (checkResult(alipayOrderInfo))
			{
				Message msg = new Message();
				msg.what = reqType;
				msg.obj = alipayOrderInfo;
				uiHandler.sendMessage(msg);
			}
			break;
		}
		case 6:
		{
			JDpayOrderInfoBean jDpayOrderInfo = ResponseParser.parseJdpayOrderInfo(data);
			if (checkResult(jDpayOrderInfo))
			{
				Message msg = new Message();
				msg.what = reqType;
				msg.obj = jDpayOrderInfo;
				uiHandler.sendMessage(msg);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 网络请求：0 微信，1 支付宝，2 京东
	 */
	private void requestOrder(int payWay)
	{
		// The int parameter shadows the payWay field: it picks the endpoint (0 WeChat, 1 Alipay, 2
		// JD), while this.payWay is the intent's way string sent as a parameter.
		if (!NetworkUtils.isNetworkConnected(this))
		{
			postErrorMessage("请连接网络！");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
		params.add(new BasicNameValuePair("token", prefs.getString("token")));
		try
		{
			JSONArray jsonArray = new JSONArray();

			// A null goods list yields data "[]"; each item otherwise adds an object with id, num
			// and danwei.
			for (int i = 0; goods != null && i < goods.size(); i++)
			{
				JSONObject itemObj = new JSONObject();
				itemObj.put("id", goods.get(i).getId());
				itemObj.put("num", goods.get(i).getQuantity());
				itemObj.put("danwei", goods.get(i).getUnit());
				jsonArray.put(itemObj);
			}
			params.add(new BasicNameValuePair("data", jsonArray.toString()));
		} catch (JSONException e)
		{
			e.printStackTrace();
			// On a JSON failure the data parameter is still sent, but empty.
			params.add(new BasicNameValuePair("data", ""));
		}
		params.add(new BasicNameValuePair("tel", !TextUtils.isEmpty(prefs.getString("phone")) ? prefs.getString("phone") : prefs.getString("tel")));
		params.add(new BasicNameValuePair("way", this.payWay));
		if ("2".equals(this.payWay))
		{
			// address_id is sent only for way "2", and it is an empty string when no address was
			// chosen.
			params.add(new BasicNameValuePair("address_id", address != null ? address.getId() + "" : ""));
		}

		if (payWay == 0)
		{
			// The first RequestTask argument (2, 3 or 6) matches the onGetData case that parses
			// this endpoint's order bean.
			executor.execute(new RequestTask(2, 0, true, "https://shop.example/api/?action=business&control=setgoods_wx", params, this));
		} else if (payWay == 1)
		{
			executor.execute(new RequestTask(3, 0, true, "https://shop.example/api/?action=business&control=setgoods_zfb", params, this));
		} else if (payWay == 2)
		{
			executor.execute(new RequestTask(6, 0, true, "https://shop.example/api/?action=business&control=setgoods_jd", params, this));
		}
	}

	/**
	 * 选地址或者手机号填写回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results are read, and the two request codes are checked independently;
		// the base class still receives every result afterwards.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 5)
			{
				address = (AddressItemBean) data.getSerializableExtra("address");
				if (address != null)
				{
					tipView.setVisibility(View.INVISIBLE);
					nameView.setText(address.getName());
					telView.setText(address.getTel());
					addressView.setText(address.getAddress());
				}
			}
			if (requestCode == ConstantValue.REQUEST_CODE_CHANGE_PHONE)
			{
				// After a phone change, the number is read again from the "phone" preference and
				// masked.
				showMaskedPhone(prefs.getString("phone"));
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	class PayRunnable implements Runnable
	{

		private String payInfo = "";

		public PayRunnable(String info)
		{
			this.payInfo = info;
		}

		@Override
		public void run()
		{
			// 构造PayTask 对象
			PayTask alipay = new PayTask(JieSuanActivity.this);
			// 调用支付接口
			final String result = alipay.pay(payInfo);

			// The message goes to uiHandler, so the result is handled on the main thread, not the
			// executor thread.
			Message msg = new Message();
			// Message 4 is the handleMessage case that parses this raw result string with
			// PayResult.
			msg.what = 4;
			msg.obj = result;
			uiHandler.sendMessage(msg);

		}

	}

}
