/*
 * Lets the user share an item, whose picture, title, type and value arrive in the intent's "share"
 * bundle, with added text, a visibility choice and an optional location, then posts it to the
 * server. initView reads the bundle and registers for location fixes, and setupTypeDialog prepares
 * the visibility chooser. onReceiveLocation stores the first fix and stops the client. submitShare
 * sends all of this as form fields on a background thread. onGetData checks the reply and posts
 * message 2, so handleMessage confirms and closes the screen on the main thread; onDestroy tears
 * down the executor, the location listener and pending messages.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own Handler callback and location listener, so both location fixes and
 * network replies come back into this one object.
 */
public class ShareEditActivity extends BaseActivity implements Handler.Callback,BDLocationListener {

	private ImageView backIcon ;
	private TextView titleText, titleBarText2 ;
	private EditText contentEdit ;
	TextView whoLookText ;
	private TextView shareTitleText ;
	TextView addressText ;
	private ImageView shareImage ;
	private Button submitButton ;
	private LinearLayout locationLayout,whoLookLayout ;
	
	/**
	 * These four stay empty when the intent has no "share" bundle; submitShare sends them as they
	 * are.
	 */
	private String imgUrl = "" ;
	private String shareTitle = "" ;
	private String shareType = "" ;
	private String shareVal = "" ;
	private AlertDialog typeDialog ;	

	private Handler handler ;
	private PreferenceStore prefs ;
	/**
	 * Requests run on this pool so the network call stays off the UI thread; onDestroy shuts it
	 * down.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	private ImageLoader imageLoader ;
	LocationClient locationClient ;

	/**
	 * The coordinates stay 0 until a fix arrives, and firstFix lets only the first fix after the
	 * screen opens be stored.
	 */
	double longitude = 0,latitude = 0 ;
	boolean firstFix = true ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initView();
		setupTypeDialog();
	}

	@Override
	public void initView() {
		// The LocationClient is shared from the application object, so this activity must
		// unregister itself in onDestroy rather than own the client.
		locationClient = ((MyApplication)getApplication()).locationClient ;
		// The Handler is created on the main thread with this activity as its callback, so
		// handleMessage runs on the UI thread.
		handler = new Handler(this);
		prefs = new PreferenceStore(this);
		imageLoader = ImageLoader.getInstance();
		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1) ;
		titleText = (TextView) findViewById(R.id.tv_title_bar_title) ;
		titleBarText2 = (TextView) findViewById(R.id.tv_title_bar_1) ;
		contentEdit = (EditText) findViewById(R.id.edit_1) ;
		whoLookText = (TextView) findViewById(R.id.tv_1) ;
		shareTitleText = (TextView) findViewById(R.id.tv_2) ;
		addressText = (TextView) findViewById(R.id.tv_3) ;
		shareImage = (ImageView) findViewById(R.id.iv_1) ;
		submitButton = (Button) findViewById(R.id.btn_1) ;
		locationLayout = (LinearLayout) findViewById(R.id.linear_1) ;
		whoLookLayout = (LinearLayout) findViewById(R.id.linear_2) ;
		
		backIcon.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		whoLookLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		locationClient.registerLocationListener(this);

		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText("分享菜友圈");
		
		// Bundle.getString returns null for a missing key, which replaces the empty default.
		Bundle shareBundle = getIntent().getBundleExtra("share") ;
		if(shareBundle != null){
			imgUrl = shareBundle.getString("imgurl") ;
			shareTitle = shareBundle.getString("title") ;
			shareType = shareBundle.getString("share_type") ;
			shareVal = shareBundle.getString("share_val") ;
			shareTitleText.setText(shareTitle);
			imageLoader.displayImage(imgUrl, shareImage);
		}
	}

	/**
	 * The labels and the values are paired by index, so the first label is shown and tagged "138"
	 * before the user picks anything. The listener gets both arrays so it can match a chosen index
	 * to its value.
	 */
	private void setupTypeDialog(){
		String[] types = getResources().getStringArray(R.array.caiyouquan_type);
		String[] vals = {"138","137","139"};		
		whoLookText.setText(types[0]);
		whoLookText.setTag(vals[0]);
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("选择类型");
		dialogBuilder.setSingleChoiceItems(types, 0,new ShareEditChoiceListener(this,types,vals));
		typeDialog = dialogBuilder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.linear_1:
			showLocationMenu();
			break;
		case R.id.linear_2:
			// Checking isShowing keeps a second tap from showing the dialog again while it is
			// already open.
			if(typeDialog != null && !typeDialog.isShowing()){
				typeDialog.show();
			}
			break;
		case R.id.btn_1:
			submitShare();
			break;
		}
	}

	private void showLocationMenu(){
		String[] actions = new String[2];
		// The first action's label depends on whether an address is already shown. Passing -1
		// below leaves no row preselected.
		if(TextUtils.isEmpty(addressText.getText().toString())){
			actions[0] = "定位";
		} else{
			actions[0] = "重新定位";
		}
		actions[1] = "取消定位";
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("选择操作");
		dialogBuilder.setSingleChoiceItems(actions, -1, new ShareEditDialogListener(this));
		dialogBuilder.show();
	}
	@Override
	public void onReceiveLocation(BDLocation arg0) {
		// On a null result the client is not stopped; it is stopped only after a real fix.
		if(arg0 == null){
			toast("定位失败!");
		}else{
			Log.e(ShareEditActivity.class.getSimpleName(), "---"+arg0.toString()+"----"+arg0.getAddrStr()+"----"+arg0.getProvince()+arg0.getCity()+arg0.getDistrict());
			if(firstFix){
				addressText.setText(arg0.getAddrStr());
				longitude = arg0.getLongitude();
				latitude = arg0.getLatitude();
				firstFix = false ;
			}
			// Stopping after each fix ends updates, so a later fix needs the client to be started
			// again.
			locationClient.stop();
		}
	}
	
	@Override
	protected void onDestroy() {
		executor.shutdownNow();
		executor = null ;
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);
		// Pending messages are dropped so a late message 2 cannot call finish on a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			toast("分享成功!");
			finish();
			break;
		}
		return false;
	}

	private void submitShare(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		params.add(new BasicNameValuePair("token",prefs.getString("token")));
		params.add(new BasicNameValuePair("share_pic",imgUrl));
		params.add(new BasicNameValuePair("share_title",shareTitle));
		params.add(new BasicNameValuePair("share_type",shareType));
		params.add(new BasicNameValuePair("share_val",shareVal));
		// An empty address field is still sent, as an empty "address" value.
		if(!TextUtils.isEmpty(addressText.getText().toString())){
			params.add(new BasicNameValuePair("address",addressText.getText().toString()));
		} else{
			params.add(new BasicNameValuePair("address",""));
		}
		// Sent as "longitude,latitude", e.g. 116.4 and 39.9 give "116.4,39.9"; without a fix it is
		// "0.0,0.0".
		params.add(new BasicNameValuePair("location",new StringBuilder(String.valueOf(longitude)).append(",").append(latitude).toString()));
		params.add(new BasicNameValuePair("content",contentEdit.getText().toString()));
		// The tag holds the value of the chosen visibility; "138" is the same default that
		// setupTypeDialog tags first.
		if(whoLookText.getTag() != null){
			params.add(new BasicNameValuePair("who_look",String.valueOf(whoLookText.getTag())));
		} else{
			params.add(new BasicNameValuePair("who_look","138"));
		}
		// The request is tagged 2, the same number that onGetData and handleMessage handle.
		executor.execute(new RequestTask(2, 0, true, "http://app.example/api/?action=friend&control=share", params, this));
	}
	
	@Override
	public void onGetData(int what, String data) {
		// A null or empty reply counts as failure and shows the failure toast.
		if(TextUtils.isEmpty(data)){
			toast("分享失败!");
		} else{
			switch (what) {
			case 2:
				// Message 2 is posted only when checkResult accepts the parsed reply, and the
				// handler moves the success step onto the main thread.
				if(checkResult(ResponseParser.parseResult(data))){
					handler.sendEmptyMessage(2);
				}
				break;
			}
		}
	}	
}
