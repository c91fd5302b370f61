/*
 * Holds one discount product. Most fields can be reached through both a screen-name getter and a
 * reply-name getter that return the same value; for example, getImage() and getDisplay_photo()
 * both return display_photo. Each field has exactly one setter, so one call updates every alias.
 */
package com.privira.pts.data.newest;

/**
 * A daily-discount product. The screens' price is the sale price (discount_price); price is the original price.
 */
public class DailyDiscountPdcItemBean {
    String id;
    String name;
    String display_photo;
    String digest;
    String up_num;
    String over_num;
    String price;
    String discount_price;
    String danwei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSubtitle() {
        return digest;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    /**
     * getSoldCount() and getUp_num() both return up_num, and getStock() and getOver_num() both
     * return over_num. These counts are strings, so any arithmetic on them needs the caller to
     * parse them first.
     */
    public String getSoldCount() {
        return up_num;
    }

    public String getUp_num() {
        return up_num;
    }

    public void setUpNum(String up_num) {
        this.up_num = up_num;
    }

    public String getStock() {
        return over_num;
    }

    public String getOver_num() {
        return over_num;
    }

    public void setOverNum(String over_num) {
        this.over_num = over_num;
    }

    public String getOriginalPrice() {
        return price;
    }

    public void setOriginalPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return discount_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscountPrice(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getUnit() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }
}
