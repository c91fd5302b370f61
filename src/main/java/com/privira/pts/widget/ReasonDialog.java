/*
 * Centered dialog that shows a reason text with two actions, reapply and an intervention request,
 * both forwarded to a ReasonDialogListener. A Handler bound to this dialog maps message codes to
 * status dialogs or failure toasts on the thread that created it. setApplied marks the
 * intervention as already requested, which changes the button label and blocks a second request.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privira.pts.activity.R;
import com.privira.pts.tools.ToastUtil;

public class ReasonDialog extends Dialog implements Handler.Callback,
		View.OnClickListener {
	private Context context;
	private DisplayMetrics metrics;
	Handler handler;

	TextView reapply;
	TextView xiaocai_in;
	TextView reason;

	public ReasonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Handler(Callback) uses the creating thread's Looper, so the dialog must be built on a
		// thread that has one, such as the main thread.
		handler = new Handler(this);
		metrics = this.context.getResources().getDisplayMetrics();
		setContentView(R.layout.dialog_kan_reason);

		Window widow = getWindow();
		WindowManager.LayoutParams params = widow.getAttributes();
		params.width = (int) (metrics.widthPixels - 40 * metrics.density);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		widow.setAttributes(params);

		reapply = (TextView) findViewById(R.id.re_apply);
		reapply.setOnClickListener(this);
		xiaocai_in = (TextView) findViewById(R.id.xiaocai_in);
		xiaocai_in.setOnClickListener(this);

		reason = (TextView) findViewById(R.id.reason);

	}

	/**
	 * 设置原因
	 * 
	 * @param info
	 */
	public void setReasonText(String info) {
		reason.setText(info);
	}

	public interface ReasonDialogListener {
		void onReapply();

		void onXiaocaiIn();
	}

	private ReasonDialogListener reasonDialogListener;
    private boolean isApplied = false;
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_apply:
			// Without a listener the tap does nothing and the dialog stays open.
			if (reasonDialogListener != null) {
				reasonDialogListener.onReapply();

				dismiss();
			} else {
				return;
			}

			break;
		case R.id.xiaocai_in:
		    if (reasonDialogListener != null) {
		    	// If already applied, a toast is shown and the dialog stays open. Otherwise the
		    	// listener is called, but the dialog is not dismissed here.
		    	if (isApplied) {
					ToastUtil.show("小菜已介入,请等待处理!", context);
					return;
				} else {
					reasonDialogListener.onXiaocaiIn();
				}
			} else {
				return;
			}

			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 1 and 3 show a status dialog (3 with a set image), and codes 2 and 4 show failure
		// toasts. Other codes are consumed silently. With no context the method returns false.
		if (context != null) {
			StatusDialog dialog;
			switch (msg.what) {
			case 1:
				dialog = new StatusDialog(context,
						R.style.DailyDiscountTypeDialogStyle);
				dialog.show();
				break;
			case 2:
				Toast.makeText(getContext(), "申请失败,请稍后再试", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				dialog = new StatusDialog(context,
						R.style.DailyDiscountTypeDialogStyle);
				dialog.setStatusImage(R.drawable.xiaocai_in_03);
				dialog.show();
				break;
			case 4:
				Toast.makeText(getContext(), "小菜介入失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			}
			return true;
		}
		return false;
	}

	public void setActionListener(ReasonDialogListener response) {
		this.reasonDialogListener = response;
	}
	
	public void setApplied(boolean isAppiled){
	    this.isApplied = isAppiled;
        // Only true changes the label; passing false clears the flag but leaves the current text.
        if(xiaocai_in != null ){
            if(isAppiled){
                xiaocai_in.setText("小菜已介入");
            }
        }
	}

}
