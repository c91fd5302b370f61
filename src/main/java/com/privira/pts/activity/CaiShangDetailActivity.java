/*
 * Shows one seller's detail page. onCreate reads the id, start coordinates and mode flags from the
 * Intent, binds the views, then requests the detail on a three-thread pool. Each RequestTask
 * reports to onGetData with a type code (2 detail, 3 add to bag, 4 praise), which becomes a
 * message for caiShangDetailHandler; a failed detail load sends what 0. bindData fills the header
 * and both lists from detailBean. The goods adapter calls onDataChanged to recompute the footer
 * totals, and checkout returns through onActivityResult with request code 5, which resets the
 * totals and reloads.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.R;
import com.privira.pts.adapter.LimitedTimeAdapter2;
import com.privira.pts.adapter.LotteryAdapter;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.CaiShangDetailBean;
import com.privira.pts.data.newest.CaiShangGoodsBean;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.jpush.JpushReceiver;
import com.privira.pts.rongcloud.RongCloudSession;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.ShareDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiShangDetailActivity extends XiaoCaiBaseActivity implements AdapterView.OnItemClickListener, LimitedTimeAdapter2.OnDataChangedListener {

	private ImageView headImage;
	ImageView praiseIcon;
	private ImageView chatIcon;
	private TextView nameText;
	private TextView introText;
	private TextView yearText;
	private TextView cityText;

	private TextView youHuiFoldView;
	private LinearLayout locationContainer;
	
	private TextView locationText;
	private ImageView phoneIcon;
	private ImageView rideIcon;
	private ShareDialog shareDialog;

	/**
	 * Seller id from the Intent extra "id", default 0; it is sent as id, as sid and as the chat
	 * target.
	 */
	long productId;
	/**
	 * Filled in bindData from the detail's phone and shop-name fields, and passed to the map
	 * screen as extras x and y.
	 */
	String destX;
	String destY;
	
	TextView buyNumText;
	TextView totalPriceText;
	TextView settleText;
	/**
	 * Sum of the quantities of the selected goods. onDataChanged recomputes it, and a successful
	 * checkout sets it back to zero.
	 */
	int selectedCount;
	double totalPrice;
	
	private ListView youHuiListView;
	LotteryAdapter youHuiAdapter;

	private ListView detailListView;
	private LimitedTimeAdapter2 shangPinAdapter;

	private FrameLayout headContainer;

	LinearLayout failLayout;
	private Button reloadButton;

	private ImageView mapIcon;
	private ImageView shareIcon;

	/**
	 * Starts as an empty bean and is replaced by each parsed detail response.
	 */
	CaiShangDetailBean detailBean = new CaiShangDetailBean();

	/**
	 * Position of the coupon row whose add button was tapped; -1 means none.
	 */
	int clickedPos = -1;

	/**
	 * Shared by every request of this screen and shut down in onDestroy.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	double startX = 0, startY = 0;
	/**
	 * true selects the business endpoints, titles and share type. false selects the flea endpoint,
	 * hides the map icon and removes the location row.
	 */
	boolean isDanpu = true;

	/**
	 * Set in bindData from the detail's start-time field being "1"; it decides whether
	 * togglePraise sends praise "1" or "0".
	 */
	boolean praised = false;
	/**
	 * When true, pressing back first opens the main activity through JpushReceiver.
	 */
	boolean isSingle = false;

	private Handler caiShangDetailHandler = new CaiShangDetailHandler(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cai_shang_detail);
		shareDialog = new ShareDialog(this, R.style.ShareDialogStyle);
		productId = getIntent().getLongExtra("id", 0);
		startX = getIntent().getDoubleExtra("x", 0);
		startY = getIntent().getDoubleExtra("y", 0);
		isDanpu = getIntent().getBooleanExtra("isDanpu", true);
		isSingle = getIntent().getBooleanExtra("issingle", false);
		
		if (isDanpu) {
			setTitleText("菜商详情");
		} else {
			setTitleText("网店详情");
		}
		initViews();
		// This has to run after initViews, because initViews looks up headContainer.
		adjustHeadHeight(headContainer);
		requestDetail();
	}

	private void adjustHeadHeight(View view) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		float density = metrics.density;
		// The height is half of the screen width less 20 dp. For example, 1080 px at density 3
		// gives (1080 - 60) * 0.5 = 510 px.
		int height = (int) ((screenWidth - 20 * density) * 0.5);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The height is written into the view's existing LayoutParams object.
		layoutParams.height = height;
	}

	@Override
	public void initViews() {
		mapIcon = (ImageView) findViewById(R.id.btn_right_iv);
		mapIcon.setImageResource(R.drawable.map_see_button);
		mapIcon.setOnClickListener(this);
		youHuiFoldView = (TextView) findViewById(R.id.youhuifodong);
		
		youHuiListView = (ListView) findViewById(R.id.youhui_list);
		detailListView = (ListView) findViewById(R.id.youhui_message_list);
		// Keeps the two lists from taking focus in touch mode.
		youHuiListView.setFocusableInTouchMode(false);
		detailListView.setFocusableInTouchMode(false);

		youHuiListView.setOnItemClickListener(this);

		headContainer = (FrameLayout) findViewById(R.id.id_head_container);
		headImage = (ImageView) findViewById(R.id.image01);
		shareIcon = (ImageView) findViewById(R.id.iv_share);
		shareIcon.setOnClickListener(this);

		praiseIcon = (ImageView) findViewById(R.id.iv_praise);
		praiseIcon.setOnClickListener(this);

		chatIcon = (ImageView) findViewById(R.id.iv_liaotian);
		chatIcon.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.tv_name);
		introText = (TextView) findViewById(R.id.introduction);
		yearText = (TextView) findViewById(R.id.year);
		cityText = (TextView) findViewById(R.id.city);

		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		
		buyNumText = (TextView) findViewById(R.id.buy_num);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		settleText = (TextView) findViewById(R.id.jiesuan);
		settleText.setOnClickListener(this);
		if (!isDanpu) {
			mapIcon.setVisibility(View.INVISIBLE);
		}
		locationContainer = (LinearLayout) findViewById(R.id.location_container);
		locationText = (TextView) findViewById(R.id.tv_location);
		phoneIcon = (ImageView) findViewById(R.id.iv_phone);
		phoneIcon.setOnClickListener(this);
		rideIcon = (ImageView) findViewById(R.id.iv_ddcar);
		rideIcon.setOnClickListener(this);
		if (!isDanpu) {
			locationContainer.setVisibility(View.GONE);
		}
	}
	
	private void requestDetail() {
		if (NetworkUtils.isNetworkAvailable(CaiShangDetailActivity.this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", productId+""));
			params.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
			// Both endpoints take the same id, uid and token parameters. Type code 2 routes the
			// reply to the detail branch of onGetData.
			if (isDanpu) {
				executor.execute(new RequestTask(2, 300, true,
						"http://shop.example/api/?action=business&control=index", params, CaiShangDetailActivity.this));
			} else {
				executor.execute(new RequestTask(2, 300, true,
						"http://shop.example/api/?action=flea&control=index", params, CaiShangDetailActivity.this));
			}
		} else {
			postErrorMessage("请连接网络!");
		}
	}

	
	@Override
	public void onGetData(int type, String resultString) {
		// An empty or null result counts as a failed request.
		if (TextUtils.isEmpty(resultString)) {
			switch (type) {
			case 3:
				postErrorMessage("加入菜包失败");
				// Clears the pending row, so a later add cannot reuse a stale position.
				clickedPos = -1;
				break;

			default:
				postErrorMessage("获取数据失败!");
				// Of the failure cases, only the detail request also notifies the handler, with
				// what 0.
				if (type == 2) {
					Message obtain = Message.obtain();
					obtain.what = 0;
					caiShangDetailHandler.sendMessage(obtain);
				}
				break;
			}
		} else {
			// 得到数据
			switch (type) {
			case 2:
				// detailBean is overwritten before the check runs, so a rejected response still
				// replaces the previous data.
				detailBean = ResponseParser.parseShangDetail(resultString);
				if (checkResult(detailBean)) {
					Message obtainMessage = caiShangDetailHandler.obtainMessage();
					obtainMessage.what = type;
					caiShangDetailHandler.sendMessage(obtainMessage);
				} else {
					Message obtainMessage = Message.obtain();
					obtainMessage.what = 0;
					caiShangDetailHandler.sendMessage(obtainMessage);
				}
				break;
			case 3:
				// The handler is notified only when checkResult accepts the parsed reply;
				// otherwise this branch sends nothing.
				if (checkResult(ResponseParser.parseResult(resultString)))
					caiShangDetailHandler.sendEmptyMessage(type);
				break;
			case 4:
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(resultString);
					// The praise request succeeds only when "returns" is the string "1"; any other
					// value shows the server's message.
					if ("1".equals(ResponseParser.optString(jsonObject, "returns"))) {
						caiShangDetailHandler.sendEmptyMessage(type);
					} else 
						postErrorMessage(ResponseParser.optString(jsonObject, "message"));
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON is reported the same way as an empty reply.
					postErrorMessage("获取数据失败!");
				}
				
				break;

			default:
				break;
			}
		}

	}

	
	/**
	 * Runs after a detail load succeeds. The bean's fields serve other purposes here: title holds
	 * the head image path, subtitle the name, price the intro, deadline the year, address the
	 * city, shop logo the location text, and start time the praise flag.
	 */
	final void bindData() {
		if (null != detailBean) {
			// Hides the coupon header when the goods list is null or empty.
			if (null == detailBean.getGoodsList() || detailBean.getGoodsList().size() <= 0) {
				youHuiFoldView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(detailBean.getTitle()))
				ImageLoader.getInstance().displayImage("http://shop.example/" + detailBean.getTitle(), headImage);
			nameText.setText(detailBean.getSubtitle());
			introText.setText(detailBean.getPrice());
			yearText.setText("创立年份:" + detailBean.getDeadline());
			cityText.setText("城市:" + detailBean.getAddress());
			locationText.setText(detailBean.getShopLogo());
			
			if ("1".equals(detailBean.getStartTime())) {
				praiseIcon.setImageResource(R.drawable.cs_praise_on);
				praised = true;
			} else {
				praiseIcon.setImageResource(R.drawable.cs_praise_off);
				praised = false;
			}

			// Each bind creates new adapters over the newly parsed lists.
			youHuiAdapter = new LotteryAdapter(this, this, detailBean.getGoodsList());
			youHuiListView.setAdapter(youHuiAdapter);

			shangPinAdapter = new LimitedTimeAdapter2(this, detailBean.getTimeLimits(), R.layout.item_listview_shangpin);
			// The goods adapter reports selection changes back through onDataChanged.
			shangPinAdapter.setListener(this);
			detailListView.setAdapter(shangPinAdapter);
			detailListView.setOnItemClickListener(new PdcItemClickListener());
			// These same two fields also supply the taxi URL, with the shop-name field as
			// destination latitude and the phone field as longitude.
			destX = detailBean.getPhone();
			destY = detailBean.getShopName();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share:
			if (null != detailBean) {
				String filePathDir = "";
				String imgurl = "";
				// The share uses the cached image file when the loader's disc cache already holds
				// it; otherwise filePathDir stays empty.
				if (!TextUtils.isEmpty(detailBean.getTitle())) {
					imgurl = detailBean.getTitle();
					File shangPic = ImageLoader.getInstance().getDiscCache().get("http://shop.example/"+imgurl);
					if (shangPic != null && shangPic.exists()) {
						filePathDir = shangPic.getAbsolutePath();
					}
				}
				Log.e(PdcDetailActivity.class.getSimpleName(), "title----"+detailBean.getSubtitle());
				// The share type is "3" for the business mode and "4" otherwise.
				if (isDanpu)
					shareDialog.setShareData(detailBean.getSubtitle(), detailBean.getPrice(), imgurl, filePathDir, detailBean.getEndTime(), "3", productId+"");
				else
					shareDialog.setShareData(detailBean.getSubtitle(), detailBean.getPrice(), imgurl, filePathDir, detailBean.getEndTime(), "4", productId+"");
			} else {
				postErrorMessage("分享内容不能为空!");
			}
			break;

		case R.id.iv_praise:
			// 赞一下
			praiseIcon.setEnabled(false);
			// The icon stays disabled; togglePraise re-enables it only when there is no network.
			togglePraise();
			break;

		case R.id.iv_liaotian:
			if (null != detailBean) {
				// When RongCloud is not connected, this connects with the stored chat token
				// through CaiShangConnectCallback instead of opening a chat. Nothing happens if
				// there is no token.
				if (RongCloudSession.connected) {
					startChat(productId+"", detailBean.getSubtitle());
				} else {
					if (!TextUtils.isEmpty(PrefsUtil.getString("chat_token"))) {
						RongIM.connect(PrefsUtil.getString("chat_token"), new CaiShangConnectCallback(this));
					}
				}
			}
			break;

		case R.id.iv_phone:
			if (null != detailBean && !TextUtils.isEmpty(detailBean.getDescription())) {
				// The number to dial comes from the description field, trimmed.
				NetworkUtils.callPhone(this, detailBean.getDescription().trim());
			} else {
				toast("商家号码为空,不能拨打");
			}
			break;

		case R.id.iv_ddcar:
			// 滴滴打车
			Intent intent4 = new Intent(this, DdCarActivity.class);
			MyLocationData locationData = ((MyApplication) getApplication()).locationData;
			// Falls back to 0,0 when the application has no location data.
			double latitude = 0, longitude = 0;
			if (null != locationData) {
				latitude = locationData.latitude;
				longitude = locationData.longitude;
			}
			intent4.putExtra("url", "http://webapp.diditaxi.com.cn/?maptype=baidu&fromlat=" + latitude + "&fromlng="
					+ longitude + "&tolat=" + detailBean.getShopName() + "&tolng="
					+ detailBean.getPhone() + "&toaddr=" + detailBean.getShopLogo() + "&channel=YOUR_DIDI_CHANNEL_ID");
			startActivity(intent4);
			break;

		case R.id.jiesuan:
			// 结算
			if (selectedCount <= 0) {
				// selectedCount is maintained by onDataChanged; zero means no goods are ticked.
				toast("请选择商品再结算");
				break;
			}
			// 跳转去结算
			Intent intent5 = new Intent(this, JieSuanActivity.class);
			// way is "3" for the business mode and "2" otherwise.
			if (isDanpu)
				intent5.putExtra("way", "3");
			else
				intent5.putExtra("way", "2");
			intent5.putExtra("totalprice", totalPrice);
			List<LimitedTimeBean> selectedList = new ArrayList<LimitedTimeBean>();
			List<LimitedTimeBean> list = detailBean.getTimeLimits();
			// Only the goods flagged as selected are passed on. Request code 5 is then handled in
			// onActivityResult.
			for (int i = 0; i < list.size(); i++) {
				LimitedTimeBean limitedTimeBean = list.get(i);
				if (limitedTimeBean.isSelected()) {
					selectedList.add(limitedTimeBean);
				}
			}
			intent5.putExtra("list", (Serializable) selectedList);
			startActivityForResult(intent5, 5);
			break;

		case R.id.btn_right_iv:
			// 地图导航
			Intent intent7 = new Intent(this, MapNavigationActivity.class);
			// An empty value or the literal "null" becomes "0".
			intent7.putExtra("x", !TextUtils.isEmpty(destX)&&!(destX.equals("null")) ? destX : "0");
			intent7.putExtra("y", !TextUtils.isEmpty(destY)&&!(destY.equals("null")) ? destY : "0");
			intent7.putExtra("startX", startX);
			intent7.putExtra("startY", startY);
			startActivity(intent7);
			break;
		case R.id.frame_add:
			// Add buttons carry their data in view tags. Both the id tag and the way tag are
			// required, and a status of "0" means the item has not been taken yet.
			if (v.getTag(R.string.tag_id) != null && v.getTag(R.string.tag_way) != null) {
				if ("0".equals(String.valueOf(v.getTag(R.string.tag_status)))) {
					// The tag_pos tag must hold an Integer, or this cast throws.
					clickedPos = (Integer) v.getTag(R.integer.tag_pos);
					addToCart(String.valueOf(v.getTag(R.string.tag_id)), String.valueOf(v.getTag(R.string.tag_way)));
				} else {
					postErrorMessage("您已经领取过了!");
				}
			}
			break;
		case R.id.btn_reload:
			requestDetail();
			break;
		default:
			break;
		}
	}

	
	/**
	 * 通过聊天聊天
	 */
	final void startChat(String targetId, String title) {
		Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
		// Chat ids carry a "bs" prefix: "42" becomes "bs42", while an id already containing "bs"
		// is kept as is.
		if (!targetId.contains("bs")) {
			targetId = "bs" + targetId ;
		}
		RongIM.getInstance().startConversation(CaiShangDetailActivity.this, conversationType, targetId, title);
	}

	final void goLogin() {
		// Logs out of RongIM only when both the instance and its client exist, then opens
		// LoginActivity flagged as coming from main.
		if (RongIM.getInstance() != null&&(RongIM.getInstance().getRongIMClient() != null)) {
			RongIM.getInstance().logout();
		}
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("isfrommain", true);
		startActivity(intent);
	}
	

	/*
	 * 赞一下
	 */
	private void togglePraise() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("请连接网络!");
			praiseIcon.setEnabled(true);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
			params.add(new BasicNameValuePair("sid", productId+""));
			// Sends the current state rather than the wanted one: praised true sends "1" and false
			// sends "0". Type 4 routes the reply to the praise branch.
			if (praised) {
				// 如果是取消点赞
				params.add(new BasicNameValuePair("praise", "1"));
			} else {
				params.add(new BasicNameValuePair("praise", "0"));
			}
			executor.execute(new RequestTask(4, 0, false, "http://shop.example/api/?action=business&control=goodadd",
					params, this));
		}
	}

	
	
	public void addToCart(String cid, String way) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
			params.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
			params.add(new BasicNameValuePair("cid", cid));
			params.add(new BasicNameValuePair("way", way));
			// Type 3 routes the reply to the add-to-bag branch, which uses clickedPos.
			executor.execute(new RequestTask(3, 0, true, "http://shop.example/api/?action=user&control=goodsbagadd", params, this));
		} else {
			postErrorMessage("请连接网络!");
		}
	}

	
	 @Override
	 public void onBackPressed () {
		 // Opens the main activity before the normal back handling finishes this one.
		 if (isSingle) JpushReceiver.openMainActivity(CaiShangDetailActivity.this);
		 super.onBackPressed();
	 }

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running requests and drops queued ones, so their results may
		// never reach onGetData.
		executor.shutdownNow();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.youhui_list:
			CaiShangGoodsBean shangGoodsBean = (CaiShangGoodsBean) parent.getItemAtPosition(position);
			String unit = shangGoodsBean.getUnit();
			Intent intent = new Intent();
			// unit "0" opens the coupon detail, "1" opens the product detail, and any other value
			// returns without starting anything.
			if ("0".equals(unit)) {
				// 优惠券
				intent.setClass(this, XiaoCaiYouHuiDetailActivity.class);
				YouHuiItemBean youHuiItemBean = new YouHuiItemBean();
				youHuiItemBean.setId(shangGoodsBean.getId());
				youHuiItemBean.setName(shangGoodsBean.getName());
				intent.putExtra("bean", youHuiItemBean);
			} else if ("1".equals(unit)) {
				// 商品
				intent.setClass(this, XiaoCaiProductDetailActivity.class);
				CaiBaoProductItemBean productItemBean = new CaiBaoProductItemBean();
				productItemBean.setId(shangGoodsBean.getId());
				productItemBean.setName(shangGoodsBean.getName());
				intent.putExtra("shanpinbean", productItemBean);
			}else{
				return;
			}
			intent.putExtra("isFromCaiBao", false);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	class PdcItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(CaiShangDetailActivity.this, PdcDetailActivity.class);
			// The row id is passed as a string, together with the whole row bean.
			intent.putExtra("id", id+"");
			intent.putExtra("bean", (LimitedTimeBean) parent.getItemAtPosition(position));
			intent.putExtra("isCaiShang", true);
			intent.putExtra("isDanpu", isDanpu);
			startActivity(intent);
		}
	}

	@Override
	public void onDataChanged() {
		// Both totals are rebuilt from scratch on every change, so no running sum can drift.
		selectedCount = 0;
		totalPrice = 0;
		List<LimitedTimeBean> list = detailBean.getTimeLimits();
		for (int i = 0; i < list.size(); i++) {
			LimitedTimeBean limitedTimeBean = list.get(i);
			if (limitedTimeBean.isSelected()) {
				selectedCount = selectedCount + limitedTimeBean.getQuantity();
				// The unit price is the share-url field parsed as a double, and a non-numeric
				// value throws NumberFormatException. For example, a selected item with quantity 2
				// at "3.5" plus one with quantity 1 at "10" gives a count of 3 and a total of
				// 17.0.
				totalPrice = totalPrice + Double.valueOf(limitedTimeBean.getShareUrl())*limitedTimeBean.getQuantity();
			}
		}
		// The "0.00" pattern always shows two decimals, so 17.0 is shown as "17.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String format = decimalFormat.format(totalPrice);
		buyNumText.setText("数量: "+selectedCount+"件");
		totalPriceText.setText("总计: ￥"+format);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 5:
				// Runs after a successful checkout: clears the totals and reloads the detail so
				// the lists start fresh.
				selectedCount = 0;
				totalPrice = 0;
				requestDetail();
				buyNumText.setText("数量: 0件");
				totalPriceText.setText("总计: ￥0.0");
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
