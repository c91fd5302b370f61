/*
 * Receives group-list results for the CaiXin screen and passes them to the RongCloud manager,
 * saving the groups first and then refreshing their info. Only message 1 is handled, and nothing
 * happens once the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.rongcloud.RongCloudManager;

/**
 * 菜信界面
 */
class CaiXinHandler extends Handler {

    final CaiXinActivity activity;

    CaiXinHandler(CaiXinActivity caiXinActivity) {
        this.activity = caiXinActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    // 刷新群组
                    CaiYouGroupListBean bean = (CaiYouGroupListBean) msg.obj;
                    if (RongCloudManager.getInstance() != null) {
                        RongCloudManager.getInstance().saveGroups(bean.getList());
                        RongCloudManager.getInstance().refreshGroupInfo(bean.getList());
                    }
                    break;
            }
        }
    }

}
