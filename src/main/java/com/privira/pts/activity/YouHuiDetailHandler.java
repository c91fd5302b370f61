/*
 * Main-thread handler for XiaoCaiYouHuiDetailActivity. Message 0 shows the failure layout. Message
 * 2 hides it, stores the JuanDetailBean from msg.obj and calls bindData.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.data.newest.JuanDetailBean;

class YouHuiDetailHandler extends Handler {

    final XiaoCaiYouHuiDetailActivity activity;

    YouHuiDetailHandler(XiaoCaiYouHuiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 0:
                activity.failLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.failLayout.setVisibility(View.INVISIBLE);
                // detailBean must be stored before bindData runs; YouHuiDetailMapClickListener
                // also reads it.
                activity.detailBean = (JuanDetailBean) msg.obj;
                activity.bindData();
                break;
        }
    }
}
