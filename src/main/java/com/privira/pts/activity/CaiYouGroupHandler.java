/*
 * Applies group-list results on the group page. Message 1 stores the list on the activity, syncs
 * it into the RongCloud manager when one exists and fills the list view. Message 3 ends a refresh.
 * Nothing runs once the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

import com.privira.pts.adapter.GroupListAdapter2;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.rongcloud.RongCloudManager;

/**
 * 菜友群组页面
 */
class CaiYouGroupHandler extends Handler {

    final CaiYouGroupActivity activity;

    CaiYouGroupHandler(CaiYouGroupActivity caiYouGroupActivity) {
        this.activity = caiYouGroupActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    // 刷新群组
                    activity.groupListBean = (CaiYouGroupListBean) msg.obj;
                    if (RongCloudManager.getInstance() != null) {
                        RongCloudManager.getInstance().saveGroups(activity.groupListBean.getList());
                        RongCloudManager.getInstance().refreshGroupInfo(activity.groupListBean.getList());
                    }
                    // The first result creates and attaches the adapter, and later results replace
                    // its groups, so the list view keeps a single adapter.
                    if (activity.adapter == null) {
                        activity.adapter = new GroupListAdapter2(activity, activity.groupListBean.getList());
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.replaceGroups(activity.groupListBean.getList());
                    }
                    break;
                case 3:
                    activity.onRefreshDone();
                    break;
            }
        }
    }

}
