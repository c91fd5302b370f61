/*
 * Base screen for these activities: onCreate hides the title bar and creates a loading dialog and
 * a PreferenceStore. RequestTask callbacks become handler messages, 999 when a request starts and
 * 998 when it completes, while postErrorMessage sends 997 carrying its text. checkResult treats a
 * returns value of "0" as failure and reports its message, and subclasses override onGetData and
 * onClick.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.widget.LoadingDialog;

public class XiaoCaiBaseActivity extends FragmentActivity implements View.OnClickListener,RequestTask.RequestCallback {
	protected PreferenceStore userPrefs;
	protected LoadingDialog progressDialog;
	/**
	 * Built when the activity object is constructed, so it exists before onCreate and before any
	 * request callback.
	 */
	protected Handler handler = new XiaoCaiBaseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why subclasses set their layout only after
		// calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog = new LoadingDialog(XiaoCaiBaseActivity.this,R.style.ProgressDialogStyle);
		userPrefs = new PreferenceStore(this);
	}

	public void onBack(View view) {
		onBackPressed();
	}

	public void initViews() {

	}

	public void setTitleText(String text) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(text);
		}
	}
	
	public void postErrorMessage(String message){
		Message msg = handler.obtainMessage();
		msg.what = 997;
		msg.obj = message;
		handler.sendMessage(msg);
	}
	
	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGetDataStart(boolean isStart) {
		if(isStart){
			handler.sendEmptyMessage(999);
		}
	}

	@Override
	public void onGetData(int typeChar, String result) {
		
	}

	@Override
	public void onGetDataComplete(boolean isComplete) {
		if(isComplete){
			handler.sendEmptyMessage(998);
		}
	}

	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * A null bean gives false with no message. A returns value of "0" gives false and posts the
	 * bean's message as 997. Any other value, including null, gives true.
	 */
	public boolean checkResult(ResultBean bean){
		boolean result = false;
		if(bean!=null){
			if("0".equals(bean.getReturns())){
				postErrorMessage(bean.getMessage());
			}else{
				result = true;
			}
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued 997, 998 and 999 messages so that none is handled after destruction.
		handler.removeCallbacksAndMessages(null);
	}
}
