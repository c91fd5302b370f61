/*
 * Describes one nearby user, with each field under two read names: getId for uid, getIcon or
 * getHeader, getNickname or getName, and getJuli or getDescription.
 */
package com.privira.pts.data.newest;

/**
 * 附近的彩友: uid, icon, nickname, juli (the distance).
 */
public class CaiYouNearbyItemBean {
    private String uid;
    private String icon;
    private String nickname;
    private String juli;

    public String getId() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIcon() {
        return icon;
    }

    public String getHeader() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJuli() {
        return juli;
    }

    public String getDescription() {
        return juli;
    }

    /**
     * The distance is written through setDistance and read back as a plain string, either as juli
     * or as the row description; nothing here parses or adds a unit.
     */
    public void setDistance(String juli) {
        this.juli = juli;
    }
}
