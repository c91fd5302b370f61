/*
 * Receives the server's reply to a create-group request. It shows the reply message as a toast,
 * sends a refresh broadcast and, on success, builds a new list item from the returned id and the
 * group name given at construction. That item is added through a CreateGroupRunnable posted to the
 * activity's pgHandler; a network failure only shows an error toast.
 */
package com.privira.pts.activity;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.NewGroupResultBean;

class CreateGroupCallback implements b_2 {

    final CaiYouFriendToGroupActivity activity;
    private final String groupName;

    CreateGroupCallback(CaiYouFriendToGroupActivity caiYouFriendToGroupActivity, String groupName) {
        this.activity = caiYouFriendToGroupActivity;
        this.groupName = groupName;
    }

    @Override
    public void onComplete(a_2 request, Object o) {
        handleCreateResult((a_2<NewGroupResultBean>) request, (NewGroupResultBean) o);
    }

    public void handleCreateResult(a_2<NewGroupResultBean> request, NewGroupResultBean newGroupResultBean) {
        // The toast and the broadcast happen for every completed request, even when the server
        // refused the creation.
        activity.toast(newGroupResultBean.getMessage());
        activity.sendRefreshBroadcast();
        // Only a returns value of exactly "1" counts as success.
        if ("1".equals(newGroupResultBean.getReturns())) {
            CaiYouFriendItemBean newGroupItem = new CaiYouFriendItemBean();
            newGroupItem.setId(newGroupResultBean.getId());
            newGroupItem.setName(groupName);
            // The dialog and adapter changes are posted to pgHandler rather than made here, so
            // they run on that handler's thread.
            activity.pgHandler.post(new CreateGroupRunnable(this, newGroupItem));
        }
    }

    @Override
    public void onFailure(a_2 request, BaseException e) {
        activity.toast("创建分组失败!");
    }
}
