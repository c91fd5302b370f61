/*
 * Shows the server's message after a delete request. Only when returns is "1" does it reload the
 * whole friend list, so the removed category drops out. A network failure shows a fixed error
 * toast instead.
 */
package com.privira.pts.fragment;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;

/**
 * Reply to deleting a friend category: on success the friend list is loaded again.
 */
class DeleteGroupCallback implements b_2<ResultBean> {

    final CaiYouFragment fragment;

    DeleteGroupCallback(CaiYouFragment caiYouFragment) {
        this.fragment = caiYouFragment;
    }

    @Override
    public void onComplete(a_2<ResultBean> request, ResultBean result) {
        fragment.showToast(result.getMessage());
        // A null returns fails this check, so no reload happens.
        if ("1".equals(result.getReturns())) {
            fragment.loadFriends();
        }
    }

    @Override
    public void onFailure(a_2<ResultBean> request, BaseException exception) {
        fragment.showToast("删除分组失败!");
    }

}
