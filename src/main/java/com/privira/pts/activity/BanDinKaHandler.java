/*
 * Main-thread handler for BanDinKaActivity that drops messages once the activity is finishing. Its
 * switch has no cases, so every message is ignored.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class BanDinKaHandler extends Handler {

    final BanDinKaActivity activity;

    BanDinKaHandler(BanDinKaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
        }
    }
}
