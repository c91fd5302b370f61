/*
 * Main-thread handler for ShowWebContentActivity. Message 0 shows a toast, and message 1 loads the
 * HTML string in msg.obj into the web view.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

class ShowWebContentHandler extends Handler {

    final ShowWebContentActivity activity;

    ShowWebContentHandler(ShowWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 0:
                activity.toast("");
                break;
            case 1:
                String content = (String) msg.obj;
                // With null base and history URLs, the content loads as UTF-8 HTML with no base
                // for relative links.
                activity.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                break;
        }
    }
}
