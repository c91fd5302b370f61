/*
 * Receives the WeChat SDK's payment callback and shows the outcome. onCreate binds the title bar,
 * status text and result dialog, then creates the API object and passes it the launching intent.
 * onNewIntent does the same for an intent delivered to the running instance. The SDK then calls
 * onResp, which handles only pay responses: it writes success or failure into the status text and
 * opens the dialog through showResultDialog.
 */
package com.privira.pts.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.privira.pts.activity.R;
import com.privira.pts.widget.PayResultDialog;

public class WXPayEntryActivity extends Activity implements
		View.OnClickListener, IWXAPIEventHandler {

	private ImageView backButton;
	private TextView titleText;
	private TextView statusText;
	private PayResultDialog resultDialog;
	/**
	 * Public and static, so it can be set from outside before this screen opens; it is forwarded
	 * unchanged into every result dialog.
	 */
	public static int resultCode = -1;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		resultDialog = new PayResultDialog(WXPayEntryActivity.this,
				R.style.CaiYouAddDialogStype);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		statusText = (TextView) findViewById(R.id.tv_1);
		backButton.setOnClickListener(this);
		backButton.setImageDrawable(this.getResources().getDrawable(
				R.drawable.ic_back_1));
		titleText.setText("支付结果");

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Dispatches the intent to onReq or onResp of this handler, so the views above must
		// already be bound, because onResp writes to statusText.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this delivery rather than the
		// one that first created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			// errCode 0 counts as success; every other code takes the failure branch.
			if (resp.errCode == 0) {
				statusText.setText("支付成功！");
				this.showResultDialog("支付成功！", 1, true);
			} else {
				statusText.setText("支付失败！");
				this.showResultDialog("支付失败！", 2, true);
			}
		}
	}
	
	/**
	 * As called from onResp, resType is 1 for success and 2 for failure; canFinished and the
	 * static resultCode are passed to the dialog as they are.
	 */
	private void showResultDialog(String result, int resType, boolean canFinished) {
		resultDialog.setResultInfo(result, resType, canFinished, resultCode);
		resultDialog.show();
	}

}
