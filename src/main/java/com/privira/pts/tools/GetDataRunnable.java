/*
 * A Runnable that waits for an optional delay, performs one HTTP request through HttpUtil and
 * reports to a listener in three steps. The steps are start, the response tagged with the caller's
 * which id, then complete. The ishow flag is only passed through to the start and complete
 * callbacks. All callbacks run on whatever thread runs this task.
 */
package com.privira.pts.tools;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class GetDataRunnable implements Runnable {

    private int sleep;
    private boolean ishow = true;
    private String url;
    private List<NameValuePair> nvp;
    private OnGetDataListener listener;
    private int which;

    public interface OnGetDataListener {
        void onGetData(int which, String content);

        void onGetDataStart(boolean isshow);

        void onGetDataComplete(boolean isshow);
    }

    public GetDataRunnable(int which, int sleep, boolean ishow, String url, List<NameValuePair> nvp, OnGetDataListener listener) {
        this.which = which;
        this.sleep = sleep;
        this.ishow = ishow;
        this.url = url;
        this.nvp = nvp;
        this.listener = listener;
    }

    @Override
    public void run() {

        // An empty url ends the task before any callback fires.
        if (TextUtils.isEmpty(url))
            return;

        // The delay is in milliseconds; an interrupt cuts the wait short and the request still
        // runs.
        if (sleep > 0) {
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onGetDataStart(ishow);
        }

        // The response goes to onGetData unchanged, together with which so one listener can tell
        // several requests apart.
        String content = HttpUtil.request(url, nvp);

        if (listener != null) {
            listener.onGetData(which, content);
        }

        if (listener != null) {
            listener.onGetDataComplete(ishow);
        }
    }
}
