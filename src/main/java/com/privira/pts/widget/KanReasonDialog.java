/*
 * Shows a centred dialog with a reason text and two actions: re-apply, and xiaoCai intervention.
 * Taps are forwarded to the KanReasonClick callback, and re-apply also closes the dialog. The
 * dialog is also the callback of its own package-visible handler. Messages with the four codes
 * either open a StatusDialog on success or show a toast on failure. setIsIn marks intervention as
 * already requested, so later taps show a toast instead of calling back.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privira.pts.activity.R;
import com.privira.pts.tools.ToastUtil;

public class KanReasonDialog extends Dialog implements View.OnClickListener, Handler.Callback {
	/**
	 * These are the msg.what values that handleMessage knows; any other value does nothing.
	 */
	static final int RE_APPLY_OK = 1;
	static final int RE_APPLY_FAIL = 2;
	static final int XIAOCAI_IN_OK = 3;
	static final int XIAOCAI_IN_FAIL = 4;

	
	TextView mReason;
	TextView mReApply;
	TextView mXiaoCaiIn;

	private Context mContext;
	private DisplayMetrics mDisplayMetrics;

	private KanReasonClick mClikOk;
	Handler handler;
	private boolean isIn = false;

	public KanReasonDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// Handler(this) uses the looper of the thread that runs the constructor and sends every
		// message to handleMessage below.
		this.handler = new Handler(this);
		this.mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		setContentView(R.layout.dialog_kan_reason);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The width is the screen width minus 40 dp, for example 960 px on a 1080 px screen at
		// density 3.
		params.width = (int) (mDisplayMetrics.widthPixels - 40 * mDisplayMetrics.density);
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		mReApply = (TextView) findViewById(R.id.re_apply);
		mReApply.setOnClickListener(this);
		mXiaoCaiIn = (TextView) findViewById(R.id.xiaocai_in);
		mXiaoCaiIn.setOnClickListener(this);
		mReason = (TextView) findViewById(R.id.reason);

	}

	public void setShowReason(String rea) {
		mReason.setText(rea);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_apply:
			// With no callback set, tapping re-apply does nothing and the dialog stays open.
			if (mClikOk != null) {
				mClikOk.again();
				dismiss();
			}
			break;
		case R.id.xiaocai_in:
			if (mClikOk != null) {
				// In both branches the dialog stays open, and a second tap repeats the toast or
				// calls the callback again.
				if (isIn) {
					ToastUtil.showToast("小菜已介入,请等待处理!", mContext);
				} else
					mClikOk.xiaoCaiGo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, unknown codes included, whenever mContext is set; false
		// lets the Handler's own handleMessage run.
		boolean result = false;
		if (mContext != null) {

			switch (msg.what) {
			case RE_APPLY_OK:
				// Success opens a new StatusDialog: re-apply uses its default image, while
				// intervention sets a different one.
				StatusDialog mStatusDialog = new StatusDialog(mContext, R.style.DailyDiscountTypeDialogStyle);
				mStatusDialog.show();
				break;
			case XIAOCAI_IN_OK:
				StatusDialog mStatusDialog2 = new StatusDialog(mContext, R.style.DailyDiscountTypeDialogStyle);
				mStatusDialog2.setStatusImage(R.drawable.xiaocai_in_03);
				mStatusDialog2.show();
				break;
			case XIAOCAI_IN_FAIL:
				Toast.makeText(getContext(), "小菜介入失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case RE_APPLY_FAIL:
				Toast.makeText(getContext(), "申请失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

			result = true;
		}
		return result;
	}

	public void setOnClikOk(KanReasonClick l) {
		this.mClikOk = l;
	}

	public interface KanReasonClick {
		public void again();

		public void xiaoCaiGo();
	}

	/**
	 * Only true changes the label, so calling this with false after true clears the flag but keeps
	 * the "already in" text.
	 */
	public void setIsIn(boolean isin) {
		this.isIn = isin;
		if (mXiaoCaiIn != null && isin)
			mXiaoCaiIn.setText("小菜已介入");
	}

}
