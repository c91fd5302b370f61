/*
 * Asks the RongIM client to remove the notification quiet hours, with a callback tied to this
 * task; if no client exists, nothing is done and no callback runs.
 */
package com.privira.pts.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class RemoveQuietHoursTask implements Runnable {
    final DaRaoSetActivity activity;

    RemoveQuietHoursTask(DaRaoSetActivity daRaoSetActivity) {
        activity = daRaoSetActivity;
    }

    @Override
    public void run() {
        RongIMClient rongimclient = RongIM.getInstance().getRongIMClient();
        if(rongimclient != null){
            rongimclient.removeNotificationQuietHours(new RemoveQuietHoursCallback(this));
        }

    }
}
