/*
 * Holds the detail reply for one circle post: the poster, the text, photos, place, praise state,
 * the users who praised it and its comments. Each field is filled by its own setter and read by a
 * getter whose name often differs from the field; for example, icon is read as getAvatar() and
 * good_list as getPraiseUsers(). The list getters return the stored list objects themselves, so a
 * caller that edits the result of getImages(), getPraiseUsers() or getComments() changes this
 * bean. Every field stays null, or 0 for comment_num, until its setter runs.
 */
package com.privira.pts.data.newest;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩友圈动态详情 (circle=index).
 */
public class CaiYouQuanDetailBean extends ResultBean {
    /**
     * time has a setter but no getter here, so a value stored in it cannot be read back through
     * this class.
     */
    private String time;
    private String uid;
    private String nickname;
    private String icon;
    private String content;
    private ArrayList<String> photo_string;
    private String address;
    private String location;
    private String add_time;
    private String praise;
    private List<CaiYouQuanGoodBean> good_list;
    /**
     * comment_num is stored apart from comment_list, so getCommentCount() need not equal
     * getComments().size(); nothing here keeps the two in step.
     */
    private int comment_num;
    private List<CaiYouQuanCommentItemBean> comment_list;

    public void setTime(String time) {
        this.time = time;
    }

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

    public String getAvatar() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return photo_string;
    }

    public void setPhotos(ArrayList<String> photo_string) {
        this.photo_string = photo_string;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoordinate() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddTime() {
        return add_time;
    }

    public void setAddTime(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns the raw praise string without parsing it; deciding whether the post counts as
     * praised is left to the caller.
     */
    public String getIsPraised() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public List<CaiYouQuanGoodBean> getPraiseUsers() {
        return good_list;
    }

    public void setGoods(List<CaiYouQuanGoodBean> good_list) {
        this.good_list = good_list;
    }

    public int getCommentCount() {
        return comment_num;
    }

    public void setCommentNum(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<CaiYouQuanCommentItemBean> getComments() {
        return comment_list;
    }

    public void setComments(List<CaiYouQuanCommentItemBean> comment_list) {
        this.comment_list = comment_list;
    }
}
