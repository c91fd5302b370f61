/*
 * Callback for sending the group share message. On success it posts 998 to the activity's
 * pgHandler, opens the group chat, dismisses the send dialog and finishes the activity. On failure
 * it posts 998 and shows a toast.
 */
package com.privira.pts.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class GroupSendMessageCallback extends RongIMClient.SendMessageCallback {

    final ShowCaiYouGroupActivity activity;
    private final String groupId;
    private final String groupName;
    
    GroupSendMessageCallback(ShowCaiYouGroupActivity activity, String groupId, String groupName) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(Object o) {
        onSendSuccess((Integer) o);
    }

    public void onSendSuccess(Integer value) {
        // 998 is the code XiaoCaiBaseHandler handles by dismissing its progress dialog.
        activity.pgHandler.sendEmptyMessage(998);
        //发送送出成功
        RongIM.getInstance().startGroupChat(activity, groupId, groupName);
        activity.sendDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onError(Integer errorCode, RongIMClient.ErrorCode e) {
        activity.pgHandler.sendEmptyMessage(998);
        activity.toast("");
    }
}
