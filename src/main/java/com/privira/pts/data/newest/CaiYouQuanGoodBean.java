/*
 * Holds one user who praised a post; uid is read back as getUserId() and nickname as
 * getUserName().
 */
package com.privira.pts.data.newest;

/**
 * 点赞的人 (good_list): uid, nickname.
 */
public class CaiYouQuanGoodBean {
    private String uid;
    private String nickname;

    public String getUserId() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
