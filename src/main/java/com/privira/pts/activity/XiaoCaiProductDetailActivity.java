/*
 * Shows one product voucher, taken from the "shanpinbean" extra, and lets the user pass it on.
 * fromCaiBao, read from the "isFromCaiBao" extra, selects one of two requests: a type 2 product
 * request with user credentials, or a type 3 card request without them that also hides the action,
 * QR code and count views. Both replies are parsed into a ShanPinDetailBean and sent to
 * productDetailHandler as message 2, or as message 0 when the reply is empty or rejected.
 * bindProductData fills the views from the product field, and the gift and group buttons check the
 * voucher's usage, refund and expiry state before forwarding it.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.ShanPinDetailBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XiaoCaiProductDetailActivity extends XiaoCaiBaseActivity implements View.OnClickListener{
	LinearLayout actionLayout;
	/**
	 * Required from the caller: its product id is read in onCreate, and the gift checks and type
	 * label rely on it.
	 */
	CaiBaoProductItemBean cardBean;
	LinearLayout giveFriendLayout, goCaishangLayout, sendGroupLayout;
	ImageView qrcodeView, productIcon;
	TextView titleView, digestView,numberView,numView, typeView;
	WebView contentView;
	LinearLayout failLayout;
	private Button reloadButton;
	String productId;
	ShanPinDetailBean product;
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Defaults to true when the extra is missing.
	 */
	boolean fromCaiBao = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiao_cai_product_detail);
		
		setTitleText("商品券详情");
		// The caller must supply this extra, since its product id is read two lines later.
		cardBean = (CaiBaoProductItemBean) getIntent().getSerializableExtra("shanpinbean");
		fromCaiBao = getIntent().getBooleanExtra("isFromCaiBao", true);
		productId = cardBean.getProductId();
		setupRightButton();
		// Runs after fromCaiBao is read because it hides views based on that flag.
		initViews();
		if(fromCaiBao){
			loadProductInfo();
		}else{
			loadCardInfo();
		}
		// The result is set to OK as soon as the screen opens, so the caller receives OK however
		// the screen is left.
		setResult(Activity.RESULT_OK);
	}

	@Override
	public void initViews() {
		giveFriendLayout = (LinearLayout) findViewById(R.id.id_give_friend);
		giveFriendLayout.setOnClickListener(this);
		sendGroupLayout = (LinearLayout) findViewById(R.id.send_group);
		sendGroupLayout.setOnClickListener(this);
		goCaishangLayout = (LinearLayout) findViewById(R.id.go_caishang);
		goCaishangLayout.setOnClickListener(this);
		actionLayout = (LinearLayout) findViewById(R.id.linear_action);
		productIcon = (ImageView) findViewById(R.id.b_icon);
		titleView = (TextView) findViewById(R.id.title);
		numView = (TextView) findViewById(R.id.num);
		digestView = (TextView) findViewById(R.id.digest);
		numberView = (TextView) findViewById(R.id.number);
		qrcodeView = (ImageView) findViewById(R.id.qrcode);
		contentView = (WebView) findViewById(R.id.content);
		typeView = (TextView) findViewById(R.id.type_suomin);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);

		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		if(!fromCaiBao){
			actionLayout.setVisibility(View.GONE);
			qrcodeView.setVisibility(View.GONE);
			numView.setVisibility(View.GONE);
			numberView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载商品券详情
	 */
	private void loadProductInfo(){
		// Without a network only an error message is posted. Otherwise the user id, token and
		// product id are sent as request type 2.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", userPrefs
					.getString("user_id")));
			params.add(new BasicNameValuePair("token", userPrefs
					.getString("token")));
			params.add(new BasicNameValuePair("id",productId+""));
			executor.execute(new RequestTask(2, 0, true, "http://app.example/api/?action=limitedtime&control=goods", params,this));
		}
	}
	
	/**
	 * 加载卡券详情
	 */
	private void loadCardInfo(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("请连接网络!");
		} else {
			// Card details need only the id and way "1", without user credentials, and come back
			// as request type 3.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id",productId+""));
			params.add(new BasicNameValuePair("way", "1"));
			executor.execute(new RequestTask(3, 0, true, "http://app.example/api/?action=business&control=card_infor", params,this));
		}
	}
	
	@Override
	public void onGetData(int type, String result) {
		// An empty reply and a reply rejected by checkResult both send message 0. A type 2 or 3
		// reply that passes is sent as message 2 with the parsed bean.
		if (TextUtils.isEmpty(result)) {
			Message msg = Message.obtain();
			msg.what = 0;
			productDetailHandler.sendMessage(msg);
		} else {
			switch (type) {
			case 2:
			case 3:
				ShanPinDetailBean bean = ResponseParser.parseShanPinDetail(result);
				if (checkResult(bean)) {
					Message message = Message.obtain();
					message.what = 2;
					message.obj = bean;
					productDetailHandler.sendMessage(message);
					
				} else {
					Message msg = Message.obtain();
					msg.what = 0;
					productDetailHandler.sendMessage(msg);
				}
				break;
			}
		}
	}

	final void bindProductData(){
		if(product!=null){
			// Image paths are relative and are appended to the server root. A missing QR path
			// shows a default image, while a missing icon path leaves the icon unchanged.
			if(!TextUtils.isEmpty(product.getIconUrl())){
				ImageLoader.getInstance().displayImage("http://app.example/"+product.getIconUrl(), productIcon);
			}
			if(!TextUtils.isEmpty(product.getQrcodeUrl())){
				ImageLoader.getInstance().displayImage("http://app.example/"+product.getQrcodeUrl(), qrcodeView);
			}else{
				qrcodeView.setImageResource(R.drawable.default_user_head);
			}
			
			titleView.setText(product.getTitle());
			digestView.setText(product.getDigest());
			numberView.setText("兑换码:"+product.getExchangeCode());
			if(cardBean!=null){
				// Discount type "1" prefixes the label with "天天惠-". The count shows as "x" plus
				// the number, such as "x3".
				if("1".equals(cardBean.getDiscountType())){
					typeView.setText("天天惠-"+cardBean.getTypeName());
				}else{
					typeView.setText(cardBean.getTypeName());
				}
				
				numView.setText("x"+cardBean.getCount());
			}
			// The content is rendered as UTF-8 HTML with no base URL.
			contentView.loadDataWithBaseURL(null, product.getContent(), "text/html", "utf-8", null);
		}
	}
	
	/**
	 * A field initializer, so the handler exists from construction, before any request can reply.
	 */
	private Handler productDetailHandler = new ProductDetailHandler(this);

	private void setupRightButton() {
		ImageView mapButton = (ImageView) findViewById(R.id.btn_right_iv);
		mapButton.setImageResource(R.drawable.ticket_view_map_button);
		mapButton.setOnClickListener(new ProductDetailMapClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.go_caishang:
			// The shop id must be present and parse as a long, since it is passed on as a long
			// "id" extra.
			if(product == null || TextUtils.isEmpty(product.getShopId())){
				toast("商家id为空");
				return;
			}
			intent.setClass(XiaoCaiProductDetailActivity.this, CaiShangDetailActivity.class);
			intent.putExtra("id", Long.parseLong(product.getShopId()));
			startActivity(intent);
			break;
		case R.id.id_give_friend:
			// The checks run in order and the first failing one posts its message. A count of 2
			// with 2 used blocks as used before refund or expiry are examined; refund status "1"
			// or "2" and expire flag "1" also block. A passing voucher goes to FriendListActivity
			// and this screen finishes, so going back skips it.
			if(cardBean.getCount()<=cardBean.getUsedCount()){
				postErrorMessage("此券已使用,不可赠送");
			}else if("1".equals(cardBean.getRefundStatus())){
				postErrorMessage("此券正在操作退款,不可赠送");
			}else if("2".equals(cardBean.getRefundStatus())){
				postErrorMessage("此券已退款,不可赠送");
			}else if("1".equals(cardBean.getExpireFlag())){
				postErrorMessage("此券已过期,不可赠送");
			}else{
				intent.setClass(this, FriendListActivity.class);
				intent.putExtra("id", productId);// 产品ID
				intent.putExtra("way", "1");
				intent.putExtra("shanpinbean", cardBean);
				
				setResult(Activity.RESULT_OK);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.send_group:
			// Same checks as the gift button, but a passing voucher goes to
			// ShowCaiYouGroupActivity.
			if(cardBean.getCount()<=cardBean.getUsedCount()){
				postErrorMessage("此券已使用,不可赠送");
			}else if("1".equals(cardBean.getRefundStatus())){
				postErrorMessage("此券正在操作退款,不可赠送");
			}else if("2".equals(cardBean.getRefundStatus())){
				postErrorMessage("此券已退款,不可赠送");
			}else if("1".equals(cardBean.getExpireFlag())){
				postErrorMessage("此券已过期,不可赠送");
			}else{
				intent.setClass(this, ShowCaiYouGroupActivity.class);
				intent.putExtra("id", productId);// 产品ID
				intent.putExtra("way", "1");
				intent.putExtra("shanpinbean", cardBean);
				
				setResult(Activity.RESULT_OK);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_reload:
			// Repeats whichever request fromCaiBao selected.
			if(fromCaiBao){
				loadProductInfo();
			}else{
				loadCardInfo();
			}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// shutdownNow interrupts any request still running.
		executor.shutdownNow();
		executor = null;
		super.onDestroy();
	}
	
}
