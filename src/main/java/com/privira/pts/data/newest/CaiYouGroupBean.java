/*
 * Describes a chat group with an id, an owner uid, a title and a member list, each readable under
 * several names: getId or getGroupId, and getTitle, getName or getGroupName.
 */
package com.privira.pts.data.newest;

import java.util.List;

/**
 * 群组: id, uid (the owner), title and its members (list).
 */
public class CaiYouGroupBean {
    private String id;
    private String uid;
    private String title;
    private List<CaiYouInfoItemBean> list;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The owner is read through getOwnerId but written through setUid.
     */
    public String getOwnerId() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getGroupName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getMembers and getList both return the list setMembers stored, so a change made through
     * either shows in the group.
     */
    public List<CaiYouInfoItemBean> getMembers() {
        return list;
    }

    public List<CaiYouInfoItemBean> getList() {
        return list;
    }

    public void setMembers(List<CaiYouInfoItemBean> list) {
        this.list = list;
    }
}
