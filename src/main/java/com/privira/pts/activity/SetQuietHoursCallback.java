/*
 * Result callback for setting the IM quiet hours: success stores is_setting as true in the
 * activity's user preferences, while an error only logs its numeric code and leaves that flag
 * untouched.
 */
package com.privira.pts.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class SetQuietHoursCallback extends RongIMClient.OperationCallback {
    final SetQuietHoursTask task;

    SetQuietHoursCallback(SetQuietHoursTask setquiethourstask) {
        task = setquiethourstask;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorcode) {
        String s = (new StringBuilder("")).append(errorcode.getValue()).toString();
        Log.e("zhang", s);
    }

    @Override
    public void onSuccess() {
        Log.e("zhang", "----yb----设置会话通知周期-onSuccess");
        task.activity.userPrefs.putBoolean("is_setting",true);
    }
}
