/*
 * Wraps the list of friend groups in a ResultBean reply; getList returns the ArrayList setFriends
 * stored, whose items are Parcelable.
 */
package com.privira.pts.data.newest;

import java.util.ArrayList;

public class CaiYouFriendListBean extends ResultBean {
    private ArrayList<CaiYouFriendItemBean> list;

    public ArrayList<CaiYouFriendItemBean> getList() {
        return list;
    }

    public void setFriends(ArrayList<CaiYouFriendItemBean> list) {
        this.list = list;
    }
}
