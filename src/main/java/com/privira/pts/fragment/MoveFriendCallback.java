/*
 * Receives the server's reply to CaiYouFragment.moveFriendToGroup. It always shows the returned
 * message as a toast. Only a "returns" value of "1" removes the row, at the positions captured
 * when the request was made.
 */
package com.privira.pts.fragment;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;

/**
 * Reply to deleting a friend (CaiYouFragment.moveFriendToGroup): on success the friend's row goes.
 */
class MoveFriendCallback implements b_2<ResultBean> {

    final CaiYouFragment fragment;
    private final Integer groupPosition;
    private final Integer childPosition;

    MoveFriendCallback(CaiYouFragment caiYouFragment, Integer groupPosition, Integer childPosition) {
        this.fragment = caiYouFragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onComplete(a_2<ResultBean> request, ResultBean result) {
        // The toast comes before the check, so the server's message is shown on success and on
        // refusal alike.
        fragment.showToast(result.getMessage());
        if ("1".equals(result.getReturns())) {
            // Any other returns value, including null, leaves the list as it is.
            fragment.adapter.removeChild(groupPosition, childPosition);
        }
    }

    @Override
    public void onFailure(a_2<ResultBean> request, BaseException exception) {
        fragment.showToast("删除好友失败!");
    }

}
