/*
 * Screens extend this class for a shared progress dialog, toasts and reply checks. As
 * RequestTask's callback, it shows the progress when a request starts and dismisses it when one
 * completes, each only if the flag asks for it. Both go through pgHandler, so they may be called
 * from any thread.
 */
package com.privira.pts.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.widget.LoadingDialog;

/**
 * Base of the screens: the progress dialog driven by pgHandler (999 shows it, 998 dismisses it),
 * toasts that reach the main thread, and the common reply check.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, RequestTask.RequestCallback {

	public final Handler pgHandler = new ProgressHandler(this);
	LoadingDialog progressDialog;

	public void initView() {
	}

	@Override
	public void onClick(View v) {
	}

	public void toast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * True for a reply that is not an error; an error reply ("0") shows its message.
	 */
	public boolean checkResult(ResultBean bean) {
		// A null bean counts as failure with no toast; any returns value other than "0", null
		// included, counts as success.
		boolean result = false;
		if (bean != null) {
			if ("0".equals(bean.getReturns())) {
				toast(bean.getMessage());
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onGetDataStart(boolean showProgress) {
		if (showProgress) {
			pgHandler.sendEmptyMessage(999);
		}
	}

	@Override
	public void onGetData(int id, String result) {
	}

	@Override
	public void onGetDataComplete(boolean dismissProgress) {
		if (dismissProgress) {
			pgHandler.sendEmptyMessage(998);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped first, so a queued 999 cannot show the dialog again after
		// it is dismissed here.
		pgHandler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Static, with an explicit reference to the activity; it runs on the main looper whatever
	 * thread built it.
	 */
	static class ProgressHandler extends Handler {
		final BaseActivity activity;

		ProgressHandler(BaseActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 999:
				// The dialog is built on first show and reused; a 998 before any show does
				// nothing.
				if (activity.progressDialog == null) {
					activity.progressDialog = new LoadingDialog(activity, R.style.ProgressDialogStyle);
				}
				if (!activity.progressDialog.isShowing()) {
					activity.progressDialog.show();
				}
				break;
			case 998:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				break;
			}
		}
	}
}
