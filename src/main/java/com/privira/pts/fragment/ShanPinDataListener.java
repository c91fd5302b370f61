/*
 * Request callback for ShanPinTabFragment: start and completion events are forwarded unchanged,
 * while response text is parsed into a ResultBean and, when the fragment's checkResult accepts it,
 * the tag given at construction is posted to the fragment's handler as message 6.
 */
package com.privira.pts.fragment;

import android.os.Message;

import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

class ShanPinDataListener implements RequestTask.RequestCallback {

    private final String tag;
    final ShanPinTabFragment fragment;

    ShanPinDataListener(ShanPinTabFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onGetDataStart(boolean isRefresh) {
        fragment.onGetDataStart(isRefresh);
    }

    @Override
    public void onGetDataComplete(boolean isRefresh) {
        fragment.onGetDataComplete(isRefresh);
    }

    @Override
    public void onGetData(int flag, String data) {
        ResultBean result = ResponseParser.parseResult(data);
        // A rejected result posts nothing, so the handler only receives tags of accepted
        // responses.
        if (fragment.checkResult(result)) {
            Message msg = fragment.handler.obtainMessage();
            msg.obj = tag;
            msg.what = 6;
            fragment.handler.sendMessage(msg);
        }
    }
}
