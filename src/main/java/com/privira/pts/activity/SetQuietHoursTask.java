/*
 * Sets the IM notification quiet hours from a start time and a span in minutes, and hands the
 * result to SetQuietHoursCallback. A span outside the allowed range shows a short toast instead. A
 * missing client only logs.
 */
package com.privira.pts.activity;

import android.util.Log;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class SetQuietHoursTask implements Runnable {
    final DaRaoSetActivity activity;
    private final int spanMinutes;
    private final String startTime;

    SetQuietHoursTask(DaRaoSetActivity daRaoSetActivity, int i, String s) {
        activity = daRaoSetActivity;
        spanMinutes = i;
        startTime = s;
    }

    /**
     * Both bounds are exclusive: spans of 1 and 1439 minutes are sent, while 0 and 1440 reach the
     * toast.
     */
    @Override
    public void run() {
        // span must lie within one day
        if(spanMinutes > 0 && spanMinutes < 1440) {
            Log.e("zhang", (new StringBuilder("----设置勿扰时间startTime；")).append(startTime).append("---spanMins:").append(spanMinutes).toString());
            RongIMClient rongimclient = RongIM.getInstance().getRongIMClient();
            if(rongimclient == null) {
                String s = "";
                Log.e("zhang", s);
            } else {
                rongimclient.setNotificationQuietHours(startTime, spanMinutes, new SetQuietHoursCallback(this));
            }
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "间隔时间必须>0", 0).show();
        }
    }
}
