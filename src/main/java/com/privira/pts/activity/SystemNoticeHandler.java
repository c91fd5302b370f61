/*
 * Main-thread handler for SystemNoticeActivity. Message 1 builds an OrderNumberAdapter over the
 * activity's notices list with the system-notice row layout and sets it on the list view.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

import com.privira.pts.adapter.OrderNumberAdapter;

class SystemNoticeHandler extends Handler {

    final SystemNoticeActivity activity;

    SystemNoticeHandler(SystemNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                // Each message 1 creates a fresh adapter instead of reusing the old one.
                activity.noticeAdapter = new OrderNumberAdapter(activity, activity.notices, R.layout.item_system_notice);
                activity.listView.setAdapter(activity.noticeAdapter);
                break;
        }
    }
}
