/*
 * Models one row of the coupon bag list, which is either a coupon or a date header. Several getter
 * and setter names share each field, so a write through any alias is seen by every getter on that
 * field. digest has a getter but no setter, so only direct field writes fill it.
 */
package com.privira.pts.data.newest;

import java.io.Serializable;

/**
 * A coupon of the bag, or a date header row of that list (groupHeader).
 */
public class YouHuiItemBean implements Serializable {
    /**
     * This defaults to false, so each filled entry is a coupon row unless setGroupHeader(true)
     * marks it as a header. isGroup reads this flag.
     */
    boolean groupHeader;
    /**
     * getTime and getStartTime both return this field.
     */
    String add_time;
    String id;
    /**
     * getPrice and getYouhui_price both return this field, and setPrice is its only writer.
     */
    String price;
    /**
     * setTitle, setName and setRule all write this field, so whichever runs last sets the value
     * that getTitle and getRule return.
     */
    String title;
    /**
     * getEndTime and getExpireTime return this same value, and setEndTime is its only writer.
     */
    String end_time;
    String display_photo;
    String icon;
    /**
     * getState, getTimeType and getValidity all return this field, and setStatus is its only
     * writer.
     */
    String status;
    String digest;

    public boolean isGroup() {
        return groupHeader;
    }

    public boolean isSelected() {
        return groupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String getTime() {
        return add_time;
    }

    public String getStartTime() {
        return add_time;
    }

    public void setAddTime(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public String getYouhui_price() {
        return price;
    }

    public String getCouponCode() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getRule() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public void setRule(String title) {
        this.title = title;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getExpireTime() {
        return end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public String getImage() {
        return display_photo;
    }

    public String getBg_photo() {
        return display_photo;
    }

    public void setDisplayPhoto(String display_photo) {
        this.display_photo = display_photo;
    }

    public String getMark_photo() {
        return icon;
    }

    public String getExpireDate() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getState() {
        return status;
    }

    public String getTimeType() {
        return status;
    }

    public String getValidity() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDigest() {
        return digest;
    }
}
