/*
 * Main-thread handler for XiaoCaiBaseActivity that drops messages once the activity is finishing.
 * 997 toasts msg.obj as text, 998 dismisses the progress dialog, and 999 shows it.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

import com.privira.pts.tools.ToastUtil;

class XiaoCaiBaseHandler extends Handler {

    final XiaoCaiBaseActivity activity;

    XiaoCaiBaseHandler(XiaoCaiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 997:
                // A null obj is skipped; any other object is shown through String.valueOf.
                if (msg.obj != null) {
                    ToastUtil.show(String.valueOf(msg.obj), activity);
                }
                break;

            case 998:
                activity.progressDialog.dismiss();
                break;

            case 999:
                // The isShowing check stops repeated 999 messages from calling show on an already
                // visible dialog.
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                break;
        }
    }
}
