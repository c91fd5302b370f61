/*
 * Describes one row of the bag's voucher list, which is either a product voucher or, when
 * groupHeader is true, a date header. Each field has one setter and often several getters that
 * return the same value, so adapters with different vocabularies can read one object. It
 * implements Serializable, and all its fields are strings or primitives.
 */
package com.privira.pts.data.newest;

import java.io.Serializable;

/**
 * A product voucher of the bag, or a date header row of that list (groupHeader).
 */
public class CaiBaoProductItemBean implements Serializable {
    /**
     * isTimeItem, isGroup and isLocked all return this one flag, so a header row also reports
     * itself as locked.
     */
    boolean groupHeader;
    String add_time;
    String id;
    String title;
    String digest;
    String price;
    String display_photo;
    /**
     * status backs both getStatus and getRefundStatus.
     */
    String status;
    /**
     * is_donation backs both getIs_donation and getRefunding.
     */
    String is_donation;
    /**
     * num answers getNum, getCount, getTotalCount and getTargetCount, and up_num answers
     * getUp_num, getUsedCount, getUsedNum and getSoldCount. Both are ints, so they read 0 until
     * set.
     */
    int num;
    /**
     * way backs getWay, getDiscountType and getRefundResult.
     */
    String way;
    int up_num;
    /**
     * is_end backs getIs_end, getExpired, getExpireFlag and getStateFlag.
     */
    String is_end;
    /**
     * end_time and typeName have no setter in this class, so their getters return null for beans
     * filled only through these setters.
     */
    String end_time;
    String typeName;

    public boolean isTimeItem() {
        return groupHeader;
    }

    public boolean isGroup() {
        return groupHeader;
    }

    public boolean isLocked() {
        return groupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String getTime() {
        return add_time;
    }

    public void setAddTime(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setName writes title, the same field setTitle writes, so the later call wins.
     */
    public void setName(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return display_photo;
    }

    public String getDisplay_photo() {
        return display_photo;
    }

    public void setDisplayPhoto(String display_photo) {
        this.display_photo = display_photo;
    }

    public String getStatus() {
        return status;
    }

    public String getRefundStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_donation() {
        return is_donation;
    }

    public String getRefunding() {
        return is_donation;
    }

    public void setIsDonation(String is_donation) {
        this.is_donation = is_donation;
    }

    public int getNum() {
        return num;
    }

    public int getCount() {
        return num;
    }

    public int getTotalCount() {
        return num;
    }

    public int getTargetCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getWay() {
        return way;
    }

    public String getDiscountType() {
        return way;
    }

    public String getRefundResult() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public int getUp_num() {
        return up_num;
    }

    public int getUsedCount() {
        return up_num;
    }

    public int getUsedNum() {
        return up_num;
    }

    public int getSoldCount() {
        return up_num;
    }

    public void setUpNum(int up_num) {
        this.up_num = up_num;
    }

    public String getIs_end() {
        return is_end;
    }

    public String getExpired() {
        return is_end;
    }

    public String getExpireFlag() {
        return is_end;
    }

    public String getStateFlag() {
        return is_end;
    }

    public void setIsEnd(String is_end) {
        this.is_end = is_end;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getExpireTime() {
        return end_time;
    }

    public String getTypeName() {
        return typeName;
    }
}
