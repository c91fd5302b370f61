/*
 * Binds an externally authenticated account to a phone number, SMS verification code and city,
 * using the bind way, user name and real name passed in the launching intent. onClick routes every
 * tap. The send-code link checks the phone number and calls requestCode, which uses request code
 * 2. The submit button runs checkInput and then submitBind, which uses request code 1. Both
 * requests run on one four-thread pool, and their results come back to onGetData by request code.
 * A parsed bind result goes to resultHandler, and empty or rejected responses send message 998 to
 * pgHandler.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PhoneUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.CityPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThirdBindActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private Button submitButton;
	private ImageView bgImage;
	private ImageView backButton;
	private TextView cityView;
	private TextView protocolView;
	EditText phoneEdit;
	private EditText codeEdit;
	private TextView sendCodeView;
	
	private DisplayMetrics displayMetrics;
	private CityPickerDialog cityDialog;
	private LinearLayout citySelectLayout;
	private LinearLayout contentLayout;
	private CheckBox protocolCheck;
	
	/**
	 * Shared by requestCode and submitBind; onDestroy shuts it down, after which it accepts no
	 * further tasks.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	PreferenceStore loadingHelper ;
	
	// 判断是否来自主页
	boolean fromMain = false;
	/**
	 * These three values are replaced in initView by intent extras and sent unchanged with the
	 * bind request; getStringExtra returns null for a missing key, so the empty defaults do not
	 * survive a missing extra.
	 */
	private String realName = "";
	private String bindWay = "";
	private String userName = "";
	
	 /**
	  * onGetData sends this handler a message with what 1 and the parsed LoginBean only after
	  * checkResult accepts the bind response.
	  */
	 private Handler resultHandler = new ThirdBindLoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_bind);
		initView();
	}

	@Override
	public void initView() {

		bindWay = getIntent().getStringExtra("way");
		userName = getIntent().getStringExtra("username");
		realName = getIntent().getStringExtra("name");
		fromMain = getIntent().getBooleanExtra("isfrommain", false);
		loadingHelper = new PreferenceStore(this);
		
		displayMetrics = this.getResources().getDisplayMetrics();
		Rect r = new Rect();
		// The visible window frame is measured here so the content block can be centred vertically
		// further down.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		cityDialog = new CityPickerDialog(this, R.style.CitySelectDialogStyle);

		bgImage = (ImageView) findViewById(R.id.iv_bg);
		phoneEdit = (EditText) findViewById(R.id.edit_2);
		codeEdit = (EditText) findViewById(R.id.edit_3);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		sendCodeView = (TextView) findViewById(R.id.tv_1);
		submitButton = (Button) findViewById(R.id.btn_1);
		contentLayout = (LinearLayout)findViewById(R.id.linear_content);
		citySelectLayout = (LinearLayout) findViewById(R.id.linear_2);
		cityView = (TextView) findViewById(R.id.tv_2);
		protocolView = (TextView) findViewById(R.id.tv_protocal);
		protocolCheck = (CheckBox)findViewById(R.id.cb_protocal);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		citySelectLayout.setOnClickListener(this);
		protocolCheck.setOnCheckedChangeListener(this);
		protocolView.setOnClickListener(this);
		
		cityDialog.setTarget(cityView);
		
      // 设置协议
        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The protocol text starts out selected, and onCheckedChanged keeps its selected state in
        // step with the checkbox from then on.
        protocolView.setSelected(true);
        
        // An unspecified measure gives the content's natural height before layout. For example, a
        // visible height of 1800, a content height of 1000 and scaledDensity 3 give (1800 - 1000 -
        // 150) / 2 = 325 as top padding. If the result is zero or less, fixed scaled paddings of
        // 40 on top and 20 at the bottom are used instead.
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int mHeight =(r.height() - contentLayout.getMeasuredHeight()-(int)(50*displayMetrics.scaledDensity))/2;
        if(mHeight > 0){
            contentLayout.setPadding(0, mHeight, 0, 0);
        }else{
        	contentLayout.setPadding(0,(int)(40*displayMetrics.scaledDensity), 0, (int)(20*displayMetrics.scaledDensity));
        }
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_1:
			// 提交
			if(checkInput()){
				submitBind();
			}
			break;
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.tv_1:
			// 发送验证码
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				toast("请输入手机号!");
			} else {
				if (!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
					toast("请输入正确格式的手机号!");
				} else {
					requestCode();
				}
			}
			break;

		case R.id.linear_2:
			// 展示城市列表
			if (!cityDialog.isShowing()) {
				cityDialog.show();
			}
			break;

		case R.id.tv_protocal:
			Intent intent = new Intent(this, ShowWebContentActivity.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("url", getResources().getString(R.string.user_protocal));
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	private boolean checkInput() {
		String result = "";
		// Any empty field produces only the single "complete the form" message. Otherwise the
		// phone-format and protocol messages are checked on their own and may be joined into one
		// toast.
		if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(codeEdit.getText().toString()) || TextUtils.isEmpty(cityView.getText().toString())) {
			result +="请完善资料!";
		} 
		else{
			if(!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())){
				result += "请填写正确格式的手机号!";
			}
			if(!protocolCheck.isChecked()){
				result +="请点击同意协议!";
			}
		}
		// An empty message string means every check passed.
		if(!TextUtils.isEmpty(result)){
			toast(result);
			return false;
		}
		return true;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			protocolView.setSelected(true);
		}else{
			protocolView.setSelected(false);
		}
	}
public void submitBind(){
	if(!NetworkUtils.isNetworkAvailable(this)){
		toast("请连接网络!");
		return;
	}
	
String city_id = "";
	
	// An area id from the city dialog takes priority; the city code is the fallback when no area
	// is set.
	if (!TextUtils.isEmpty(cityDialog.getAreaId())) {
		city_id = cityDialog.getAreaId();
	} else {
		city_id = cityDialog.getCityCode();
	}
	List<NameValuePair> param = new ArrayList<NameValuePair>();
param.add(new BasicNameValuePair("way",bindWay));
param.add(new BasicNameValuePair("username",userName));
param.add(new BasicNameValuePair("tel",phoneEdit.getText().toString()));
param.add(new BasicNameValuePair("code",codeEdit.getText().toString()));
param.add(new BasicNameValuePair("city_id",city_id));
param.add(new BasicNameValuePair("name",realName));
// Reached from the submit button only after checkInput has required the checkbox, so that path
// always sends the checked value.
param.add(new BasicNameValuePair("protocol",protocolCheck.isChecked()?"6":"0"));

    // Request code 1 selects the login-parsing branch in onGetData.
    executor.execute(new RequestTask(1,0,true,"http://server.example/api/?action=user&control=third_add",param,this));
}

public void requestCode(){
	if(!NetworkUtils.isNetworkAvailable(this)){
		toast("请连接网络!");
		return;
	}
	List<NameValuePair> param = new ArrayList<NameValuePair>();
	param.add(new BasicNameValuePair("tel",phoneEdit.getText().toString()));
	
	// Request code 2 selects the plain result branch in onGetData.
	executor.execute(new RequestTask(2,0,true,"http://server.example/api/?action=code&control=index",param,this));
	}
	
	@Override
	public void onGetData(int reqCode, String json) {		
		// An empty response to either request shows a toast and sends message 998.
		if(TextUtils.isEmpty(json)){
			toast("获取数据失败!");
			pgHandler.sendEmptyMessage(998);
		}else{
		
		switch (reqCode) {
		case 1:
			LoginBean login = ResponseParser.parseLogin(json);
			if(checkResult(login)){
				Message msg = new Message();
				msg.what = reqCode;
				msg.obj = login;
				resultHandler.sendMessage(msg);
			}else{
				pgHandler.sendEmptyMessage(998);
			}
			
			break;

		case 2: // 获取验证码
            // Message 998 is sent whether or not the code request succeeded.
            if(checkResult(ResponseParser.parseResult(json))){
                toast("获取验证码成功，请耐心等待短信!");
            }
            pgHandler.sendEmptyMessage(998);
            break;
		default:
			break;
		}
		}
	}
	@Override
	public void onGetDataComplete(boolean success) {

	}
	@Override
	protected void onDestroy() {
		// The background bitmap is released before the pool is shut down and the activity is
		// destroyed.
		bgImage.setImageBitmap(null);
		executor.shutdown();
		executor = null;
		super.onDestroy();
	}
}
