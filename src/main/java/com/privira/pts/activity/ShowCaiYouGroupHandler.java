/*
 * Main-thread handler for ShowCaiYouGroupActivity that drops messages once the activity is
 * finishing. Message 1 delivers the group list. Message 2 delivers a gift-send result and triggers
 * the share message. Message 3 refreshes the group labels.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privira.pts.adapter.GroupListAdapter;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.data.newest.JuanSendResult;
import com.privira.pts.rongcloud.RongCloudManager;

class ShowCaiYouGroupHandler extends Handler {

    final ShowCaiYouGroupActivity activity;

    ShowCaiYouGroupHandler(ShowCaiYouGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                activity.groupListBean = (CaiYouGroupListBean) msg.obj;
                // Groups are pushed to RongCloudManager as both group info and the cached list,
                // but only when the manager exists. The adapter below is updated either way.
                if (RongCloudManager.getInstance() != null) {
                    RongCloudManager.getInstance().updateGroupInfo(activity.groupListBean.getGroups());
                    RongCloudManager.getInstance().setGroupList(activity.groupListBean.getGroups());
                }
                // The adapter is created and attached once; later lists go through setGroups
                // instead of replacing it.
                if (activity.groupAdapter == null) {
                    activity.groupAdapter = new GroupListAdapter(activity, activity.groupListBean.getGroups());
                    activity.listView.setAdapter(activity.groupAdapter);
                } else {
                    activity.groupAdapter.setGroups(activity.groupListBean.getGroups());
                }
                break;

            case 2:
                JuanSendResult result = (JuanSendResult) msg.obj;
                // When way equals "1", the text typed in numEdit is sent along with the gift id.
                // Any other way, including null, sends an empty string instead.
                if (TextUtils.equals("1", activity.way)) {
                    activity.sendShareMessage(activity.selectedId, activity.selectedName, result.getGiftId(), activity.numEdit.getText().toString());
                } else {
                    activity.sendShareMessage(activity.selectedId, activity.selectedName, result.getGiftId(), "");
                }
                break;

            case 3:
                activity.refreshGroupLabels();
                break;
        }
    }
}
