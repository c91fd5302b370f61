/*
 * Wraps the friend list in a ResultBean reply; getFriends returns the same list setFriends stored,
 * including each friend's pick state and index letter.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouAllFriendListBean extends ResultBean {
    private List<CaiYouAllFriendItemBean> list;

    public List<CaiYouAllFriendItemBean> getFriends() {
        return list;
    }

    public void setFriends(List<CaiYouAllFriendItemBean> list) {
        this.list = list;
    }
}
