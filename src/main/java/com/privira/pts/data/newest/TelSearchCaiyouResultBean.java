/*
 * Carries the matched user's id, icon, nickname, bg, is_friend value and phone. Only uid and tel
 * can be read back. The other four fields are private and have setters but no getters, so no other
 * class can read them.
 */
package com.privira.pts.data.newest;

/**
 * The friend=search_mail reply: the user who owns a phone number.
 */
public class TelSearchCaiyouResultBean extends ResultBean {
    private String uid;
    private String icon;
    private String nickname;
    private String bg;
    private String is_friend;
    private String tel;

    public String getUserId() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setIsFriend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
