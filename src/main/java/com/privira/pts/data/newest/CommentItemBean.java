package com.privira.pts.data.newest;

/**
 * Holds one comment and offers several setters that write the same field, so callers using
 * different names can fill it. setNickname, setUname and setUserName all store nickname, setIcon
 * and setPortrait store icon, and setAddTime and setTime store add_time; whichever runs last wins.
 * getIcon and getAvatar read the same value, and so do getAdd_time and getTime.
 */
public class CommentItemBean {
    String nickname;
    String content;
    String icon;
    String add_time;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserName(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public String getAvatar() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPortrait(String icon) {
        this.icon = icon;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getTime() {
        return add_time;
    }

    public void setAddTime(String add_time) {
        this.add_time = add_time;
    }

    public void setTime(String add_time) {
        this.add_time = add_time;
    }
}
