/*
 * Applies results posted from worker code to XiaoCaiFragment on the handler's thread: message 3
 * shows user info for the id in obj, and message 5 loads the background image from the relative
 * photo path in obj.
 */
package com.privira.pts.fragment;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

class XiaoCaiHandler extends Handler {

    final XiaoCaiFragment fragment;

    XiaoCaiHandler(XiaoCaiFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the fragment has lost its activity are dropped, so no view is
        // touched after teardown.
        if (fragment.getActivity()==null||fragment.getActivity().isFinishing())
            return;
        switch (msg.what) {
            case 3:
                String userId = (String) msg.obj;
                fragment.showUserInfo(userId);
                break;
            case 5:
                String photoUrl = (String) msg.obj;
                ImageLoader.getInstance().displayImage(
                        "http://shop-api.example/" + photoUrl,
                        fragment.bgHeadImage);

                break;

        }
    }

}
