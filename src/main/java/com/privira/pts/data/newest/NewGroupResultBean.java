package com.privira.pts.data.newest;

/**
 * The friend=navadd reply, filled by Gson (FriendApi): the id of the new friend group.
 */
public class NewGroupResultBean extends ResultBean {
    private String id;

    public String getId() {
        return id;
    }
}
