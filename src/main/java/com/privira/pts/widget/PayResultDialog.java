/*
 * Centered payment-result dialog with a message and up to two buttons, configured by setResultInfo
 * before it is shown. tv_1 closes the dialog and can also finish the host activity. tv_2 navigates
 * according to orderType and then closes.
 */
package com.privira.pts.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privira.pts.activity.CaiBaoActivity;
import com.privira.pts.activity.OrderManagerActivity;
import com.privira.pts.activity.R;

public class PayResultDialog extends Dialog implements View.OnClickListener{

	int orderType=-1;
	
	private Context context;
	private DisplayMetrics metrics;
	
	private TextView btn1, btn2, tvMessage;
	private boolean finishOnClose = false;
	
	public PayResultDialog(Context context, int theme){
		super(context, theme);
		this.context = context;
		metrics = this.context.getResources().getDisplayMetrics();
		
		setContentView(R.layout.dialog_pay_result);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// 80% of the screen width; for example, 1080 px gives 864 px.
		params.width = (int) (metrics.widthPixels * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		
		window.setAttributes(params);
		
		// Outside touches do not close it, so the buttons decide what happens next.
		setCanceledOnTouchOutside(false);
		
		btn1 = (TextView) findViewById(R.id.tv_1);
		btn2 = (TextView) findViewById(R.id.tv_2);
		tvMessage = (TextView) findViewById(R.id.tv_3);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_1:
			// When finishOnClose is true, the context must be an Activity for this cast.
			if(finishOnClose)
				((Activity)context).finish();
			dismiss();
			break;
		case R.id.tv_2:
			// 999 opens CaiBaoActivity and 998 opens OrderManagerActivity; any other value opens
			// nothing and only dismisses.
			if(orderType==999){
				
				
				Intent intent = new Intent(context,
						CaiBaoActivity.class);
				context.startActivity(intent);
			}else if(orderType==998){
				
				
				Intent intent2 = new Intent(context,
						OrderManagerActivity.class);
				context.startActivity(intent2);
			}
			dismiss();
			break;
		}
	}

	public void setResultInfo(String msg, int action, boolean finishOnClose,
			int orderType) {
		this.finishOnClose = finishOnClose;
		tvMessage.setText(msg);
		this.orderType=orderType;
		// Only 998 gets the order label; every other value, including the default -1, gets the
		// caibao label.
		if(this.orderType==998){
			btn2.setText("查看订单");
		}else{
			btn2.setText("查看菜包");
		}
		
		btn1.setVisibility(View.VISIBLE);
		// The second button is shown only when action is 1; btn1 is always made visible.
		if (1 == action) {
			btn2.setVisibility(View.VISIBLE);
		} else {
			btn2.setVisibility(View.GONE);
		}
	}

}
