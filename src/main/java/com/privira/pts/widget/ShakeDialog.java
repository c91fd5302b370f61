/*
 * Centered prize dialog whose top line is built from a format resource and a fixed prize name,
 * with the first five characters colored. Each button schedules a HomeActivity panel change
 * through ShakeFirstRunnable or ShakeSecondRunnable and then dismisses, so the context must be a
 * HomeActivity.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

public class ShakeDialog extends Dialog implements View.OnClickListener{

	private TextView tvTop, tvMiddle1, tvMiddle2;
	private ImageView ivIcon;
	private Button btn1, btn2;
	
	private DisplayMetrics metrics;
	Context context;

	public ShakeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		
		metrics = this.context.getResources().getDisplayMetrics();
		
		setContentView(R.layout.layout_shake_2);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// 80% of the screen width; for example, 720 px gives 576 px.
		params.width = (int) (metrics.widthPixels * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		
		window.setAttributes(params);
		// Outside touches do not dismiss, so one of the two buttons must close it.
		setCanceledOnTouchOutside(false);
		
		tvTop = (TextView) findViewById(R.id.tv_1);
		tvMiddle1 = (TextView) findViewById(R.id.tv_2);
		tvMiddle2 = (TextView) findViewById(R.id.tv_3);
		ivIcon = (ImageView) findViewById(R.id.iv_1);
		btn1 = (Button) findViewById(R.id.btn_1);
		btn2 = (Button) findViewById(R.id.btn_2);	
		
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
	    
		String string=context.getResources().getString(R.string.shake_dialog_1);
		String money="加多宝兑换券";
		// The resource needs a placeholder for the prize name. The formatted text must be at least
		// five characters long, or setSpan throws.
		String fString=String.format(string,money);
		
		SpannableString ss = new SpannableString(fString);
		ForegroundColorSpan fcs = new ForegroundColorSpan(0xFFDA251C);
		// Characters 0 to 4 get the color, because the span's end index is exclusive.
		ss.setSpan(fcs, 0, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTop.setText(ss);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			// The panel change is posted on a view of this dialog while it is still attached (a
			// view detached by dismiss would hold the post) and runs 450 ms after the dismiss call.
			tvTop.postDelayed(new ShakeFirstRunnable(this), 450);
			dismiss();
			break;
		case R.id.btn_2:
			// Same timing as the first button, but this runnable shows the center panel instead of
			// hiding the bottom one.
			tvTop.postDelayed(new ShakeSecondRunnable(this), 450);
			dismiss();
			break;
		}
	}

}
