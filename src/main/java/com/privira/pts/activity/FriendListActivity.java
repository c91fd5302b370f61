/*
 * Shows the signed-in user's friend list and sends one coupon or one order product as a gift, with
 * the `way` extra choosing which: "0" for a coupon, any other value for a product. onCreate reads
 * the extras, wires the views and starts the list request. Server replies come back through
 * onGetData, and onGetData passes results to friendListHandler. showSendDialog fills a dialog from
 * whichever bean onCreate loaded, and SendClickListener checks the input before calling sendGift
 * or showConfirmDialog. sendGiftMessage pushes a chat message, connecting to RongIM first when no
 * client exists. `way`, the two beans, numberEdit and dialog are state shared across these steps.
 */
package com.privira.pts.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.R;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.FriendListBean;
import com.privira.pts.data.newest.JuanSendResult;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.CityAreaItem;
import com.privira.pts.view.sortlistview.CityListAdapter;
import com.privira.pts.view.sortlistview.ClearEditText;
import com.privira.pts.view.sortlistview.PinyinComparator;
import com.privira.pts.view.sortlistview.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 调用好友列表的接口 加载完好友列表之后， 弹框，确认赠送给哪位好友
 */
@SuppressLint("SimpleDateFormat")
public class FriendListActivity extends XiaoCaiBaseActivity{

	ListView listView;
	private SideBar sideBar;
	private TextView dialogHint;
	CityListAdapter adapter;
	private ClearEditText filterEdit;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	LinearLayout failLayout;
	private Button reloadButton;
	Dialog dialog;
	
	/**
	 * Two worker threads let the friend-list request and a gift request run at the same time.
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(2);//开启2个线程
	
	String friendId;
	String way;
	YouHuiItemBean youHuiItem;
	CaiBaoProductItemBean productItem;
	DisplayMetrics displayMetrics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		setTitleText("发送朋友");
		// Must be set before fillYouHuiView formats a coupon's end time.
		dateFormat = new SimpleDateFormat("有效期至 MM 月 dd 日");
		displayMetrics = getResources().getDisplayMetrics();
		
		friendId = getIntent().getStringExtra("id");
		way = getIntent().getStringExtra("way");
		// A missing or unrecognised `way` falls into the product branch, so youHuiItem then stays
		// null.
		if("0".equals(way)){//优惠券对象
			youHuiItem = (YouHuiItemBean) getIntent().getSerializableExtra("youhuibean");
		}else{//订单中的产品
			productItem = (CaiBaoProductItemBean) getIntent().getSerializableExtra("shanpinbean");
		}
		initViews2();
		loadFriendList();
	}
	
	@Override
	protected void onDestroy() {
		// shutdown only stops new tasks, so a request already running still finishes after the
		// activity is gone.
		threadPool.shutdown();
		super.onDestroy();
	}
	
	SimpleDateFormat dateFormat;
	/**
	 * Holds every friend, while filterData builds narrower views of it, so its contents must be in
	 * place before any filtering runs.
	 */
	List<CityAreaItem> sourceList = new ArrayList<CityAreaItem>();
	
	private void loadFriendList(){
		// Without a network only an error is posted, and the list and fail layout are left as they
		// are.
		if(!NetworkUtils.isNetworkAvailable(this)){
			postErrorMessage("请连接网络!");
		}else{
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("uid",PrefsUtil.getString("user_id")));
			list.add(new BasicNameValuePair("token",PrefsUtil.getString("token")));
			// Request code 3 selects the case 3 branch in onGetData when the reply arrives.
			threadPool.execute(new RequestTask(3, 300, true, "http://shop.example/api/?action=friend&control=list", list, FriendListActivity.this));
		}
	}
	
	/**
	 * The handler receives 0 on failure, 2 after a successful send and 3 with the loaded list.
	 */
	private Handler friendListHandler = new FriendListHandler(this);
	
	private void initViews2() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogHint = (TextView) findViewById(R.id.dialog);
		sideBar.setHintView(dialogHint);
		//设置右侧触摸监听
		sideBar.setOnLetterChangedListener(new FriendListSideBarListener(this));
		listView = (ListView) findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new FriendListItemClickListener(this));
		
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);

		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		filterEdit.addTextChangedListener(new FriendListSearchWatcher(this));
	}

	/**
	 * 按名字或拼音首字母过滤好友列表
	 * @param filterStr
	 */
	void filterData(String filterStr) {
		List<CityAreaItem> filterList = new ArrayList<CityAreaItem>();
		// A non-empty filter keeps a friend whose name contains the text anywhere, or whose
		// spelling starts with it. For example, "li" matches a spelling "lisi" but not "ali".
		if(!TextUtils.isEmpty(filterStr)){
			filterList.clear();
			for(CityAreaItem item : sourceList){
				String name = item.getName();
				if(name.indexOf(filterStr.toString()) == -1 && !characterParser.getSpelling(name).startsWith(filterStr.toString())){
					continue;
				}
				filterList.add(item);
			}
		}else{
			// An empty filter reuses sourceList itself rather than a copy, so the sort below
			// reorders sourceList in place.
			filterList = sourceList;
		}
		Collections.sort(filterList, pinyinComparator);
		adapter.updateList(filterList);
	}
	
	String selectedId = "";
	String selectedName = "";
	
	@Override
	public void onGetData(int numberTwo, String json) {
		// An empty reply is treated as failure for either request code, before any parsing is
		// tried.
		if(TextUtils.isEmpty(json)){
			Message msg = Message.obtain();
			msg.what = 0;
			friendListHandler.sendMessage(msg);
			return;
		}
		// Code 2 is the gift request from sendGift and code 3 is the list request from
		// loadFriendList. Any other code is ignored.
		switch (numberTwo) {
		case 2:
			JuanSendResult result = ResponseParser.parseJuanSendResult(json);
			// A null parse result goes through the failure path: handler message 0.
			if(result != null){
				// A reply that parses but has returns other than "1" only shows the server's
				// message and sends nothing to the handler.
				if("1".equals(result.getReturns())){
					Message message = Message.obtain();
					message.what = numberTwo;
					message.obj = result;
					friendListHandler.sendMessage(message);
				}else{
					postErrorMessage(result.getMessage());
				}
			}else{
				friendListHandler.sendEmptyMessage(0);
			}
			break;
		case 3:
			FriendListBean bean = ResponseParser.parseSortedFriendList(json);
			// A failed check both shows a toast and sends message 0, so the handler also sees the
			// failure.
			if(checkResult(bean)){
				Message msg = Message.obtain();
				msg.obj = bean;
				msg.what = numberTwo;
				friendListHandler.sendMessage(msg);
			}else{
				postErrorMessage("获取好友列表失败");
				friendListHandler.sendEmptyMessage(0);
			}
			break;
		}
	}
	
	/**
	 * Assigned only when the dialog is in product mode, so it stays null for coupons. sendGift
	 * checks for that case.
	 */
	EditText numberEdit;
	/**
	 * 显示发送界面
	 * @param item
	 */
	protected void showSendDialog(CityAreaItem item) {
		// A new Dialog is built on every call and replaces the previous one held in `dialog`,
		// which SendClickListener dismisses.
		dialog = new Dialog(this, R.style.DailyDiscountTypeDialogStyle);
		dialog.setContentView(R.layout.dialog_send_friend);
		dialog.setCanceledOnTouchOutside(false);
		setDialogWidth(dialog);
		TextView friendNameText = (TextView) dialog.findViewById(R.id.name);
		friendNameText.setText(item.getName());
		
		// Only one of the two sections is made visible. The quantity field is shown only for
		// products, because coupons are always sent as one.
		if("0".equals(way)){//优惠券
			FrameLayout youhuiView = (FrameLayout) dialog.findViewById(R.id.youhuiquan);
			youhuiView.setVisibility(View.VISIBLE);
			fillYouHuiView(youhuiView);
		}else{//商品
			
			RelativeLayout productView = (RelativeLayout) dialog.findViewById(R.id.product);
			productView.setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.eidt_container).setVisibility(View.VISIBLE);
			numberEdit = (EditText) dialog.findViewById(R.id.edit_num);
			fillProductView(productView);
		}
		dialog.show();
		
		// Records the chosen friend before the buttons are wired up, so the listener and these
		// fields refer to the same friend.
		selectedId = item.getUserId();
		selectedName = item.getName();
		SendClickListener listener = new SendClickListener(item.getUserId(),item.getName());
		dialog.findViewById(R.id.id_reelect).setOnClickListener(listener);
		dialog.findViewById(R.id.id_send).setOnClickListener(listener);
	}


	
	private void setDialogWidth(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The dialog is 80% of the display width; for example, a 1080-pixel-wide screen gives a
		// 864-pixel dialog.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);
	}

	private void fillProductView(RelativeLayout productView) {
		ImageView imageView = (ImageView) productView.findViewById(R.id.id_image);
		TextView titleText = (TextView) productView.findViewById(R.id.title);
		TextView digest = (TextView) productView.findViewById(R.id.digest);
		TextView priceText = (TextView) productView.findViewById(R.id.price);
		TextView useText = (TextView) productView.findViewById(R.id.id_use);
		TextView numText = (TextView) productView.findViewById(R.id.num);
		
		useText.setVisibility(View.GONE);
		// The image is loaded only when a path is present. The path is appended to the shop host.
		if(!TextUtils.isEmpty(productItem.getImage())){
			ImageLoader.getInstance().displayImage("http://shop.example/" + productItem.getImage(), imageView);
		}
		// Shows the product's total count, for example "x3" for 3. The used count is not taken off
		// here.
		numText.setText("x"+productItem.getNum());
		titleText.setText(productItem.getTitle());
		digest.setText(productItem.getDigest());
		priceText.setText("￥"+productItem.getPrice());
	}

	private void fillYouHuiView(FrameLayout youhuiView) {
		// Clears the layout's padding so the coupon card fits the dialog.
		youhuiView.setPadding(0, 0, 0, 0);
		ImageView bgimg = (ImageView) youhuiView.findViewById(R.id.bg_photo);
		TextView price = (TextView) youhuiView.findViewById(R.id.tv_price);
		TextView time = (TextView) youhuiView.findViewById(R.id.tv_state);
		ImageView state = (ImageView) youhuiView.findViewById(R.id.iv_state);
		TextView title = (TextView) youhuiView.findViewById(R.id.tv_title);
		
		state.setVisibility(View.GONE);
		title.setText(youHuiItem.getTitle());
		//获取图片
		ImageLoader.getInstance().displayImage("http://shop.example/" + youHuiItem.getImage(), bgimg);
		//价格
		price.setText(youHuiItem.getPrice() + "元");
		//显示时间
		if("0".equals(youHuiItem.getTimeType())){
			// Appending "000" turns the end time from seconds into milliseconds. For example,
			// "1700" becomes 1700000.
			long time2 = Long.valueOf(youHuiItem.getEndTime() + "000");
			Date date = new Date(time2);
			time.setText(dateFormat.format(date));
		}
	}

	
	private void showConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("该劵被赠送后将不能退款，是否赠送?");
		builder.setNegativeButton("取消",new FriendListDismissListener(this));
		builder.setPositiveButton("确定", new FriendListConfirmListener(this));
		builder.show();
	}
	
	/**
	 * Builds the gift request from the activity's `friendId` extra, the `way` and the current user
	 * id, which is sent as both `uid` and `get`.
	 */
	final void sendGift(){
		if(!NetworkUtils.isNetworkAvailable(this)){
			postErrorMessage("请连接网络!");
		}else{
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("uid",PrefsUtil.getString("user_id")));
			list.add(new BasicNameValuePair("token",PrefsUtil.getString("token")));
			list.add(new BasicNameValuePair("id",friendId));
			list.add(new BasicNameValuePair("way",way));
			list.add(new BasicNameValuePair("get",PrefsUtil.getString("user_id")));
			list.add(new BasicNameValuePair("group","0"));
			// The quantity is the trimmed dialog text for products, and always "1" for coupons.
			// With any other `way`, no `num` parameter is sent.
			if("1".equals(way) && numberEdit != null){
				String number = numberEdit.getText().toString().trim();
				list.add(new BasicNameValuePair("num",number));
			}else if("0".equals(way)){
				list.add(new BasicNameValuePair("num","1"));
			}
			list.add(new BasicNameValuePair("is_sendgroup","1"));

			// Request code 2 selects the case 2 branch in onGetData.
			threadPool.execute(new RequestTask(2, 0, true, "http://shop.example/api/?action=business&control=get", list, FriendListActivity.this));
		}
	}
	
	final void sendGiftMessage(String giftid,String way2,String myGet,String remarks){
		if(!NetworkUtils.isNetworkAvailable(this)){
			postErrorMessage("请连接网络!");
		}else{
			YouHuiMessage message = null;
			// If `way` matches neither branch, or the matching bean is null, message stays null
			// and is still passed on.
			if("0".equals(way) && youHuiItem != null){
				message = new YouHuiMessage(myGet,way,youHuiItem.getImage(),youHuiItem.getPrice(),"",youHuiItem.getEndTime(),youHuiItem.getTitle(),youHuiItem.getDigest(),remarks);
			}else if("1".equals(way) && productItem != null){
				message = new YouHuiMessage(myGet,way,productItem.getImage(),productItem.getPrice(),productItem.getTitle(),productItem.getEndTime(),"",productItem.getDigest(),remarks);
			}
			// The progress shows (999) before the chat send starts, whether or not the send
			// succeeds.
			handler.sendEmptyMessage(999);
			// When a RongIM client exists the message is sent at once. Otherwise connectAndSend
			// connects first.
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
				sendRongMessage(message,giftid,way2);
			}else{
				connectAndSend(message,giftid,way2);
			}
		}
	}
	
	void sendRongMessage(MessageContent content,String targetId,String targetName){
		String otherid ="";
		// Uses `contains`, not a prefix check, so "123" becomes "ry123", but any id already
		// holding "ry" anywhere is used unchanged.
		if(targetId.contains("ry")){
			otherid = targetId;
		}else{
			otherid = "ry"+targetId;
		}
		// With no client this returns without sending and without calling the callback.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance()
					.getRongIMClient()
					.sendMessage(Conversation.ConversationType.PRIVATE, otherid, content, "", "",
							new FriendChatSendCallback(this, otherid, targetName));
		}
	}
	
	private void connectAndSend(YouHuiMessage message,String targetId,String targetName){
		String chatToken = PrefsUtil.getString("chat_token");
		// With no stored chat token the user is sent to LoginActivity and the gift message is not
		// sent.
		if (TextUtils.isEmpty(chatToken)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isfrommain", true);
			startActivity(intent);
		} else {
			RongIM.connect(chatToken, new FriendChatConnectCallback(this, message, targetId, targetName));
		}
	}
	@Override
	public void onClick(View v) {
		// failLayout is also registered in initViews2, but only the reload button has a case here.
		// Clicks on the layout fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_reload:
			loadFriendList();
			break;

		default:
			break;
		}
	}
	/**
	 * Handles the two dialog buttons. Its `friendId` shadows the activity field of the same name
	 * inside this class.
	 */
	class SendClickListener implements View.OnClickListener{

		String friendId;
		String friendName;
		public SendClickListener(String friendId2,String name) {
			friendId = friendId2;
			friendName = name;
		}
		
		@Override
		public void onClick(View v) {
			int productNumber;
			switch (v.getId()) {
			case R.id.id_reelect:
				// Re-elect only closes the dialog, and the list stays open for another choice.
				dialog.dismiss();
				break;
			case R.id.id_send:
				if("1".equals(way)){//商品不能超过商品可用的劵数
					// Products must have a quantity from 1 up to getNum() minus getUsedNum(). For
					// example, 5 total with 2 used allows at most 3. Non-numeric text is
					// rejected.
					if(TextUtils.isEmpty(numberEdit.getText().toString())){
						postErrorMessage("请输入赠送数量!");
						return;
					}else{
						try{
							productNumber = Integer.valueOf(numberEdit.getText().toString().trim());
						}catch(NumberFormatException e){
							postErrorMessage("请输入正确的赠送数量!");
							return;
						}
						// Only an exact zero is rejected here. The next branch rejects amounts
						// above the remaining count.
						if(productNumber == 0){
							postErrorMessage("赠送数量不能为0!");
							return;
						}else if(productNumber > (productItem.getNum() - productItem.getUsedNum()) ){//输入的数量大于券的个数
							toast("输入数量超过券数量");
							return;
						}
					}
					showConfirmDialog();//弹框确认后赠送
				}else{//优惠券则不需要弹框确认
					// Coupons skip the confirmation dialog and go straight to the request.
					sendGift();
				}
				break;
			default:
				break;
			}
		}
	}

}
