/*
 * Holds one user's profile reply, with uid, icon, nickname, bg and is_friend, each with a plain
 * getter and setter.
 */
package com.privira.pts.data.newest;

/**
 * The friend=lookinfo reply. Also filled by Gson (FriendApi), so the field names are the JSON keys.
 */
public class CaiYouInfoDetailBean extends ResultBean {
    private String uid;
    private String icon;
    private String nickname;
    private String bg;
    /**
     * is_friend is a string rather than a boolean, so callers compare its text. Its getter and
     * setter keep the underscore of the field name.
     */
    private String is_friend;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }
}
