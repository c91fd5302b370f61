/*
 * Result callback for removing the IM quiet hours: an error only logs the numeric error code,
 * while success logs and sends message 2 to the settings activity's handler, reached through the
 * task that created it.
 */
package com.privira.pts.activity;

import android.os.Message;
import android.util.Log;

import io.rong.imlib.RongIMClient;

class RemoveQuietHoursCallback extends RongIMClient.OperationCallback {
    final RemoveQuietHoursTask task;

    RemoveQuietHoursCallback(RemoveQuietHoursTask removequiethourstask) {
        task = removequiethourstask;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorcode) {
        String s = (new StringBuilder("")).append(errorcode.getValue()).toString();
        Log.e("zhang", s);
    }

    @Override
    public void onSuccess() {
        Log.e("zhang", "----yb----移除会话通知周期-onSuccess");
        Message message = Message.obtain();
        message.what = 2;
        task.activity.handler.sendMessage(message);
    }
}
