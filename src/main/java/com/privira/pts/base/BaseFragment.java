/*
 * Gives fragments the same progress dialog, toast and reply check as BaseActivity. The dialog is
 * tied to the host activity, and both the handler and showToast first check that there is one.
 */
package com.privira.pts.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.widget.LoadingDialog;

/**
 * Base of the fragments: the progress dialog driven by messageHandler (999 shows it, 998 dismisses
 * it), toasts that reach the main thread, and the common reply check.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, RequestTask.RequestCallback {

	/**
	 * Bound to the main looper, so onGetDataStart and onGetDataComplete may be called from worker
	 * threads.
	 */
	public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			FragmentActivity activity = getActivity();
			// A detached fragment or a finishing host ignores the message, so a late 999 cannot
			// build a dialog for a closing screen.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 999:
				if (progressDialog == null) {
					progressDialog = new LoadingDialog(activity, R.style.ProgressDialogStyle);
				}
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				break;
			case 998:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			}
		}
	};
	LoadingDialog progressDialog;

	@Override
	public void onClick(View v) {
	}

	public void showToast(final String text) {
		final FragmentActivity activity = getActivity();
		// Without a host activity, the toast is dropped silently.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public boolean checkResult(ResultBean bean) {
		boolean result = false;
		if (bean != null) {
			// As in BaseActivity: null gives false, "0" gives false with a toast, and anything
			// else gives true.
			if ("0".equals(bean.getReturns())) {
				showToast(bean.getMessage());
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onGetDataStart(boolean showProgress) {
		if (showProgress) {
			messageHandler.sendEmptyMessage(999);
		}
	}

	@Override
	public void onGetData(int id, String result) {
	}

	@Override
	public void onGetDataComplete(boolean dismissProgress) {
		if (dismissProgress) {
			messageHandler.sendEmptyMessage(998);
		}
	}

	@Override
	public void onDestroy() {
		// Queued messages are removed before dismissing so the dialog isn't shown again
		// afterwards.
		messageHandler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
