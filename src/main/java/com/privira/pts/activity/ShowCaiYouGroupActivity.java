/*
 * Lists the user's chat groups so that a coupon (way "0") or a product (way "1") passed in the
 * intent can be given to one of them. The list comes from RongCloudManager's cached groups or,
 * failing that, from a pull-down refresh that runs loadGroupList as request 1. Tapping a group
 * opens a send dialog. The product path checks the typed quantity and asks for confirmation, while
 * the coupon path calls submitGift, which posts request 2, at once. onGetData parses both replies
 * and hands them to ShowCaiYouGroupHandler as messages 1 and 2, and also sends message 3 after
 * every reply. sendShareMessage builds a YouHuiMessage for the group and sends it through RongIM,
 * connecting with the stored chat token first if the client is not ready.
 */
package com.privira.pts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.adapter.GroupListAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.CaiYouGroupBean;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.data.newest.JuanSendResult;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.data.value.ConstantValue;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.MessageContent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles list taps and pull-to-refresh itself, and overrides onClick for the title bar buttons.
 */
public class ShowCaiYouGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>{

	private ImageView backButton ,addButton ;
	private TextView titleText ;
	private PullToRefreshListView refreshListView ;
	ListView listView ;
	private PreferenceStore prefs ;
	CaiYouGroupListBean groupListBean ;
	GroupListAdapter groupAdapter ;
	/**
	 * A new dialog is built on each group tap, and onDestroy dismisses the latest one.
	 */
	Dialog sendDialog ;
	private SimpleDateFormat dateFormat ;
	private YouHuiItemBean youHuiItem ;
	private CaiBaoProductItemBean productItem ;
	/**
	 * Assigned only in the product branch of showSendDialog, so it stays null until a product
	 * dialog has been opened.
	 */
	EditText numEdit ;
	DisplayMetrics displayMetrics ;
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	
	/**
	 * "0" means a coupon and any other value means a product. It decides which bean is read, which
	 * dialog layout is shown and which "num" is sent.
	 */
	String way = "" ;
	/**
	 * Both are set to the tapped group each time the send dialog is shown.
	 */
	String selectedId = "" ;
	String selectedName = "" ;
	
	/**
	 * Replies are turned into messages for this handler so the follow-up work runs on the main
	 * thread.
	 */
	private Handler handler = new ShowCaiYouGroupHandler(this);

	/**
	 * The id from the intent, sent as the "id" field by submitGift.
	 */
	String groupId ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_group);
		// Formats a coupon's expiry as month and day after a fixed text prefix.
		dateFormat = new SimpleDateFormat("有效期至 MM 月 dd 日");
		displayMetrics = getResources().getDisplayMetrics() ;
		groupId = getIntent().getStringExtra("id");
		initView();
	}
	
	@Override
	public void initView() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		prefs = new PreferenceStore(this);
		way = getIntent().getStringExtra("way");
		// Only way "0" reads the coupon bean; any other value, including a missing extra, reads
		// the product bean.
		if("0".equals(way)){
			youHuiItem = (YouHuiItemBean) getIntent().getSerializableExtra("youhuibean");
		}else{
			productItem = (CaiBaoProductItemBean)getIntent().getSerializableExtra("shanpinbean");
			
		}
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		addButton = (ImageView) findViewById(R.id.iv_title_bar_2);
		// The add button is hidden but still gets a click listener, so its onClick branch is
		// reachable only if it is shown again.
		addButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshview);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshListView.setOnRefreshListener(this);
		// Only pull-down refresh is enabled, which is why onPullUpToRefresh can stay empty.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setDivider(new ColorDrawable(0xffffffff));
		listView.setDividerHeight(2);
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		// 15 scaled pixels of side padding; with a scaledDensity of 2.0 that is 30 px on each
		// side.
		listView.setPadding((int)(15*displayMetrics.scaledDensity), 0, (int)(15*displayMetrics.scaledDensity), 0);

		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		addButton.setImageDrawable(getResources().getDrawable(R.drawable.group_add_button));
		titleText.setText(getResources().getString(R.string.caiyou_group_title));
		// Cached groups are shown at once. Without them, a pull-down refresh is started with a 300
		// ms delay to fetch the list.
		if(RongCloudManager.getInstance() != null && RongCloudManager.getInstance().getGroups() != null){
			groupAdapter = new GroupListAdapter(this, RongCloudManager.getInstance().getGroups());
			listView.setAdapter(groupAdapter);
		} else{
			refreshListView.doPullRefreshing(true,300L);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_2:
			startActivityForResult(new Intent(this,CaiYouGroupCreateActivity.class), ConstantValue.REQUEST_CODE_CREATE_QUNZU);
			break;
		case R.id.iv_title_bar_1:
			finish();
			break;
		}
	}
	
	/**
	 * The message fields depend on way, and the two branches put the title and an empty string in
	 * different argument slots. For any other way, or a missing bean, message stays null.
	 */
	public void sendShareMessage(String token,String group,String uid,String content){
		
		YouHuiMessage message = null;
		if("0".equals(way)&& youHuiItem != null){
			message = new YouHuiMessage(uid, this.way,this.youHuiItem.getImage(),this.youHuiItem.getPrice(),"",this.youHuiItem.getExpireTime(),this.youHuiItem.getTitle(),
					this.youHuiItem.getDescription(),
					content);
		}else if("1".equals(way)&&this.productItem != null){
			message = new YouHuiMessage(uid, this.way, this.productItem.getImage(), this.productItem.getPrice(),
					this.productItem.getTitle(),
					this.productItem.getExpireTime(), "", this.productItem.getDigest(), content);
		}
		
		// A ready client sends at once; otherwise connectAndSend connects first and hands the
		// message to its callback.
		if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null){
			this.sendRongMessage(message,token, group);
		}else{
			this.connectAndSend(message,token, group);
		}
		
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadGroupList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	/**
	 * Stamps the refresh time as "MM-dd HH:mm" and ends both pull states so the list stops showing
	 * a loading state.
	 */
	final void refreshGroupLabels() {
		refreshListView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}
	
	/**
	 * Request 1 fetches the group list for the stored user id and token.
	 */
	private void loadGroupList(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
		params.add(new BasicNameValuePair("token",prefs.getString("token")));
		executor.execute(new RequestTask(1, 0, false, "http://app.example/api/?action=friend&control=group", params, this));
	}
	
	final void submitGift(){
		// With no network the user gets a toast and no request is queued.
		if(!NetworkUtils.isNetworkAvailable(this)){
			toast("请连接网络!");
		} else{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
			params.add(new BasicNameValuePair("token",prefs.getString("token")));
			params.add(new BasicNameValuePair("id", groupId));
			params.add(new BasicNameValuePair("way", way));
			// The current user is sent as the receiver ("get"), with "group" and "is_sendgroup"
			// both "1".
			params.add(new BasicNameValuePair("get", prefs.getString("user_id")));
			params.add(new BasicNameValuePair("group","1"));
			// A product sends the typed quantity and a coupon always sends "1". For way "1" with
			// no dialog opened yet, no "num" field is sent.
			if ("1".equals(way) && numEdit != null) {
				params.add(new BasicNameValuePair("num", numEdit.getText().toString().trim()));
			} else if ("0".equals(way)) {
				params.add(new BasicNameValuePair("num", "1"));
			} 
			params.add(new BasicNameValuePair("is_sendgroup", "1"));
			executor.execute(new RequestTask(2, 0, true, "http://app.example/api/?action=business&control=get", params, this));
		}
	}

	@Override
	public void onGetData(int what, String data) {
		if (!TextUtils.isEmpty(data)) {
			switch (what) {
			case 1:
				// The parsed list goes to the handler as message 1 only when checkResult accepts
				// it.
				CaiYouGroupListBean resultBean = ResponseParser.parseGroupList(data);
				if(checkResult(resultBean)){
					Message msg = new Message() ;
					msg.what = 1 ;
					msg.obj = resultBean ;
					handler.sendMessage(msg);
				}
				break;
			case 2:
				JuanSendResult result = ResponseParser.parseJuanSendResult(data);
				// A returns value of "1" means success and is passed on as message 2; any other
				// value shows the server's own message.
				if("1".equals(result.getReturns())){
					Message message = Message.obtain() ;
					message.what = what ;
					message.obj = result ;
					handler.sendMessage(message);
				}else{
					toast(result.getMessage());
				}
				break;
			}
		} else {
			toast("获取数据失败!");
		}
		// Message 3 is sent after every reply, including failed and empty ones.
		handler.sendEmptyMessage(3);
	}
	
	/* 连接融云, 使用保存的 chat_token */
	private void connectAndSend(final YouHuiMessage message,final String token,final String group) {
		// Without a stored chat token the login screen opens and this message is not sent.
		if(TextUtils.isEmpty(prefs.getString("chat_token"))){
			Intent i = new Intent(this,LoginActivity.class);
			i.putExtra("isfrommain", true);
			this.startActivity(i);
			
		}else{
			// The callback keeps the message, token and group so the send can resume once the
			// connection is made.
			RongIM.connect(prefs.getString("chat_token"), 
					new GroupConnectCallback(this, message, token, group));
		}
	
	}
	
	/**
	 * A null message is ignored. The token argument is passed as the target id of a GROUP
	 * conversation.
	 */
	void sendRongMessage(final MessageContent message,final String token,final String group) {
		if(message != null){
			RongIM.getInstance().getRongIMClient().sendMessage(io.rong.imlib.model.Conversation.ConversationType.GROUP,
					token, message, "","",
					new GroupSendMessageCallback(this, token, group));
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when the result is OK and the request code is 996.
		if (resultCode == RESULT_OK&&996==requestCode) {
			loadGroupList();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Detaching the adapter and stopping the executor keep late work from touching the
		// destroyed screen. Clearing the handlers drops queued messages.
		listView.setAdapter(null);
		executor.shutdownNow();
		executor = null ;
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		if(sendDialog != null){
			sendDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every list item is expected to be a CaiYouGroupBean.
		CaiYouGroupBean item = (CaiYouGroupBean) parent.getItemAtPosition(position);
		showSendDialog(item);
	}
	
	public void showSendDialog(CaiYouGroupBean item){
		// Touching outside does not close the dialog; only the reelect button dismisses it.
		sendDialog = new Dialog(this,R.style.DailyDiscountTypeDialogStyle);
		sendDialog.setContentView(R.layout.dialog_send_friend);
		sendDialog.setCanceledOnTouchOutside(false);
		sizeDialogToScreen(sendDialog);
		((TextView)sendDialog.findViewById(R.id.name)).setText(item.getName());
		
		Log.e(ShowCaiYouGroupActivity.class.getSimpleName(), "way----"+way);
		// A coupon shows the coupon card. A product shows the product card with a quantity box and
		// hides its use button.
		if ("0".equals(way)) {
			FrameLayout layout = (FrameLayout) sendDialog.findViewById(R.id.youhuiquan);
			layout.setVisibility(View.VISIBLE);
			bindYouHuiLayout(layout);
		} else {
			RelativeLayout layout = (RelativeLayout)sendDialog.findViewById(R.id.product);
			numEdit = (EditText)sendDialog.findViewById(R.id.edit_num);
			sendDialog.findViewById(R.id.eidt_container).setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.id_use).setVisibility(View.GONE);
			bindProductLayout(layout);
		}
		sendDialog.show();
		selectedId = item.getId();
		selectedName = item.getName();
		// One listener serves both buttons and is bound to the tapped group.
		SendClickListener listener = new SendClickListener(item);
		sendDialog.findViewById(R.id.id_reelect).setOnClickListener(listener);
		sendDialog.findViewById(R.id.id_send).setOnClickListener(listener);
	}
	
	/**
	 * Warns that a given coupon cannot be refunded. The positive button is handled by
	 * ShowCaiYouGroupConfirmListener.
	 */
	private void confirmGift(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("该劵被赠送后将不能退款，是否赠送?");
		builder.setNegativeButton("取消", new ShowCaiYouGroupDismissListener(this));
		builder.setPositiveButton("确定", new ShowCaiYouGroupConfirmListener(this));
		builder.show();
	}
	
	
	private void sizeDialogToScreen(Dialog dialog){
		android.view.Window window = dialog.getWindow();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px.
		lp.width = (int) (d.getWidth() * 0.8);
		window.setAttributes(lp);
	}
	
	/**
	 * Needs productItem to be set. The image path is relative, so the host is prefixed, and
	 * nothing is loaded when the path is empty.
	 */
	private void bindProductLayout(RelativeLayout layout){
		ImageView iv_photo = (ImageView)layout.findViewById(R.id.id_image);
		TextView tv_title = (TextView)layout.findViewById(R.id.title);
		TextView tv_digest = (TextView)layout.findViewById(R.id.digest);
		TextView tv_price = (TextView)layout.findViewById(R.id.price);
		if(!TextUtils.isEmpty(productItem.getImage())){
			ImageLoader.getInstance().displayImage("http://app.example/"+productItem.getImage(), iv_photo);
		}
		tv_title.setText(productItem.getTitle());
		tv_digest.setText(productItem.getDigest());
		tv_price.setText("￥"+productItem.getPrice());
	}
	
	/**
	 * Needs youHuiItem to be set. State "0" shows the expiry date, "1" the used icon, and any
	 * other state the failed icon.
	 */
	private void bindYouHuiLayout(FrameLayout layout){
		layout.setPadding(0, 0, 0, 0);
		ImageView bg_photo = (ImageView)layout.findViewById(R.id.bg_photo);
		TextView price = (TextView)layout.findViewById(R.id.tv_price);
		TextView tv_state = (TextView)layout.findViewById(R.id.tv_state);
		ImageView iv_state = (ImageView)layout.findViewById(R.id.iv_state);
		TextView tv_title = (TextView)layout.findViewById(R.id.tv_title);
		tv_title.setText(youHuiItem.getTitle());
		ImageLoader.getInstance().displayImage("http://app.example/"+youHuiItem.getImage(), bg_photo);
		price.setText(new StringBuilder(String.valueOf(youHuiItem.getPrice())).append("元").toString());
		if("0".equals(youHuiItem.getState())){
			// The expiry is in seconds, so appending "000" turns it into milliseconds, e.g. 86400
			// becomes 86400000.
			String time = new StringBuilder(String.valueOf(youHuiItem.getExpireTime())).append("000").toString();
			Date d = new Date(Long.valueOf(time));
			tv_state.setText(dateFormat.format(d));
		}else if("1".equals(youHuiItem.getState())){
			iv_state.setVisibility(View.VISIBLE);
			iv_state.setBackgroundResource(R.drawable.used_icon);
		}else{
			iv_state.setVisibility(View.VISIBLE);
			iv_state.setBackgroundResource(R.drawable.fail_icon);
		}
	}
	
	class SendClickListener implements View.OnClickListener{

		CaiYouGroupBean item ;
		public SendClickListener(CaiYouGroupBean item){
			this.item = item ;
		}
		
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.id_send:
				// For a product the quantity must be a whole number other than 0 and no more than
				// the product's count. With a count of 5, "3" opens the confirmation and "7" shows
				// the over-limit toast.
				if("1".equals(way)){
					if(TextUtils.isEmpty(numEdit.getText().toString().trim())){
						toast("请输入赠送数量!");
					}else{
						int num;
						try {
							num = Integer.valueOf(numEdit.getText().toString().trim());
						} catch (NumberFormatException e) {
							toast("请输入赠送数量!");
							// Non-numeric input shows the toast and leaves the switch without
							// confirming.
							break;
						}
						if(num == 0){
							toast("赠送数量不能为0!");
						}else if(num > productItem.getCount()){
							toast("输入数量超过券数量");
						}else{
							confirmGift();
						}
					}
				}else{
					// A coupon skips the confirmation step and submits at once.
					submitGift();
				}
				break;
			case R.id.id_reelect:
				sendDialog.dismiss();
				break;
			}
		}
		
	}
}
