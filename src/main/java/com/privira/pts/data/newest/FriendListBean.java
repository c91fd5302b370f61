package com.privira.pts.data.newest;

import com.privira.pts.view.sortlistview.CityAreaItem;

import java.util.List;

/**
 * The friend=list reply as a list sorted by the first letter of each nickname.
 */
public class FriendListBean extends ResultBean {
    private List<CityAreaItem> list;

    public List<CityAreaItem> getList() {
        return list;
    }

    public void setFriends(List<CityAreaItem> list) {
        this.list = list;
    }
}
