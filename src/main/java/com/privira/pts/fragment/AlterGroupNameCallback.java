/*
 * Shows the server's message as a toast whatever the outcome. Only a returns value of "1" renames
 * the category in the adapter, using the group id and name captured when the callback was built. A
 * network failure shows a fixed error toast instead.
 */
package com.privira.pts.fragment;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;

/**
 * Reply to renaming a friend category: on success the category shows its new name.
 */
class AlterGroupNameCallback implements b_2<ResultBean> {

    final CaiYouFragment fragment;
    private final String groupId;
    private final String newName;

    AlterGroupNameCallback(CaiYouFragment caiYouFragment, String groupId, String newName) {
        this.fragment = caiYouFragment;
        this.groupId = groupId;
        this.newName = newName;
    }

    @Override
    public void onComplete(a_2<ResultBean> request, ResultBean result) {
        fragment.showToast(result.getMessage());
        // Calling equals on the constant means a null returns counts as failure instead of
        // throwing.
        if ("1".equals(result.getReturns())) {
            fragment.adapter.updateRemark(groupId, newName);
        }
    }

    @Override
    public void onFailure(a_2<ResultBean> request, BaseException exception) {
        fragment.showToast("修改分组名失败!");
    }

}
