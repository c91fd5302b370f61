/*
 * Reports the result of a group clear started through ConfirmClearListener. A true result runs
 * clearGroupDrafts. That method passes the group conversation type and the activity's mGroupId
 * into a query on the draft DAO, then toasts the success string. A false or null result, or an SDK
 * error, toasts the failure string.
 */
package com.privira.pts.activity;

import io.rong.database.ConversationDatabase;
import io.rong.database.DraftDao;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 清理群草稿监听
 *
 */
class GroupDraftClearCallback extends RongIMClient.ResultCallback<Boolean>
{
    final ConfirmClearListener groupChatSettingWrapper;

    GroupDraftClearCallback(ConfirmClearListener groupChatSettingWrapper) {
        this.groupChatSettingWrapper = groupChatSettingWrapper;
    }

    /**
     * The draft query and the success toast run only when the cleared flag is true; otherwise the
     * failure toast is shown.
     */
    @Override
    public void onSuccess(Boolean cleared) {

        // Boolean.TRUE.equals treats null as false. onError receives null here, which is harmless
        // because onError never reads its argument.
        if (!Boolean.TRUE.equals(cleared)) {
            onError(null);
            return;
        }
        clearGroupDrafts(cleared);

    }
    public void clearGroupDrafts(Boolean cleared){

        ConversationDatabase.getDraftDao().queryBuilder()
                .a(DraftDao.Properties.Type.a(Integer.valueOf(Conversation.ConversationType.GROUP.getValue())),
                        DraftDao.Properties.Id.a(groupChatSettingWrapper.groupChatSettingActivity.mGroupId)).b().b();

        groupChatSettingWrapper.groupChatSettingActivity.toast(groupChatSettingWrapper.groupChatSettingActivity.getResources().getString(R.string.rc_setting_clear_msg_success));

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        groupChatSettingWrapper.groupChatSettingActivity.toast(groupChatSettingWrapper.groupChatSettingActivity.getResources().getString(R.string.rc_setting_clear_msg_fail));
    }
}
