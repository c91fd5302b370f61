/*
 * Holds one circle post and exposes most of its fields through several getters that return the
 * same field, so adapters written against different names all read one stored value. For example,
 * getName() and getTitle() both return name, and getShare_pic(), getSharePic() and getImageUrl()
 * all return share_pic. Each field has a single setter, so one call changes the value every alias
 * sees. location can be set but has no getter in this class.
 */
package com.privira.pts.data.newest;

import java.util.ArrayList;

/**
 * 彩友圈的一条动态 (circle=list). The feed adapters read it under several names: the names of
 * HomepageAdapter and the key names of PostListAdapter and the older adapters.
 */
public class CaiYouQuanItem {
    private String id;
    private String uid;
    private String content;
    private String address;
    private String location;
    private String add_time;
    private String name;
    private String icon;
    private String good;
    private String comment;
    private ArrayList<String> photo_string;
    private String share_title;
    private String share_type;
    private String share_val;
    private String share_pic;
    private String way;
    private String who_look;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    /**
     * getNote() returns address rather than a separate field, so the note and the address are
     * always the same text.
     */
    public String getNote() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAdd_time() {
        return add_time;
    }

    /**
     * getTime() and getAdd_time() both return add_time; this class has no separate time field.
     */
    public String getTime() {
        return add_time;
    }

    public void setAddTime(String add_time) {
        this.add_time = add_time;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGood() {
        return good;
    }

    /**
     * getLabel() returns good, so a label built from it shows whatever the good field holds.
     */
    public String getLabel() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getComment() {
        return comment;
    }

    /**
     * getSubtitle() returns comment, so the subtitle and the comment field are one value.
     */
    public String getSubtitle() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<String> getPhoto_string() {
        return photo_string;
    }

    public ArrayList<String> getImages() {
        return photo_string;
    }

    public void setPhotos(ArrayList<String> photo_string) {
        this.photo_string = photo_string;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShareTitle() {
        return share_title;
    }

    public String getShareText() {
        return share_title;
    }

    public void setShareTitle(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getShareType() {
        return share_type;
    }

    /**
     * getLinkType() and getLinkValue() return share_type and share_val, the same values the share
     * getters return.
     */
    public String getLinkType() {
        return share_type;
    }

    public void setShareType(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_val() {
        return share_val;
    }

    public String getShareVal() {
        return share_val;
    }

    public String getLinkValue() {
        return share_val;
    }

    public void setShareVal(String share_val) {
        this.share_val = share_val;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getSharePic() {
        return share_pic;
    }

    public String getImageUrl() {
        return share_pic;
    }

    public void setSharePic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getWay() {
        return way;
    }

    /**
     * getType() and getIsShare() both return way, so a type check and a share check read the same
     * string.
     */
    public String getType() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWhoLook() {
        return who_look;
    }

    public void setWhoLook(String who_look) {
        this.who_look = who_look;
    }

    /** The poster, sent back as who_id by the detail request. */
    public String getWhoId() {
        // Returns the same uid as getUid().
        return uid;
    }

    /** "1" for a share (way: 0 text, 1 share). */
    public String getIsShare() {
        return way;
    }
}
