/*
 * Holds the detail reply for one product and maps reply field names to screen names: digest is
 * read as getTitle(), other_name as getSubtitle(), up_num as getSoldCount() and over_num as
 * getStock(). Several setters often write one field so that different callers can fill it, and the
 * last call wins. setPhotos and setImages store the caller's list itself, while setPhoto_string
 * replaces the list with a new one.
 */
package com.privira.pts.data.newest;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's detail. The screens' price is the sale price (discount_price); price is the original price.
 */
public class DailyDiscountPdcDetailBean extends ResultBean {
    String sid;
    String name;
    List<String> photo_string;
    String other_name;
    String digest;
    String up_num;
    String over_num;
    String good;
    String praise;
    String comment;
    String price;
    String address;
    String tel;
    /**
     * discount_price is written by setPrice, setDiscountPrice and setDiscount_price and read by
     * getPrice and getSalePrice. Calling setPrice() therefore changes the sale price; the price
     * field is written only by setOriginalPrice().
     */
    String discount_price;
    String share_url;
    String content;
    String danwei;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImages() {
        return photo_string;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up in
     * getImages().
     */
    public void setPhotos(List<String> photo_string) {
        this.photo_string = photo_string;
    }

    public void setImages(List<String> photo_string) {
        this.photo_string = photo_string;
    }

    public String getSubtitle() {
        return other_name;
    }

    public void setOtherName(String other_name) {
        this.other_name = other_name;
    }

    public String getTitle() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getSoldCount() {
        return up_num;
    }

    public void setUpNum(String up_num) {
        this.up_num = up_num;
    }

    public String getStock() {
        return over_num;
    }

    public void setOverNum(String over_num) {
        this.over_num = over_num;
    }

    /**
     * setOverNum, setStock and setOver_num all write over_num.
     */
    public void setStock(String over_num) {
        this.over_num = over_num;
    }

    public void setOver_num(String over_num) {
        this.over_num = over_num;
    }

    public String getPraiseCount() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    /**
     * praise is read here as the praise state, while good, a separate field, is read by
     * getPraiseCount().
     */
    public String getPraiseState() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getCommentCount() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOriginalPrice() {
        return price;
    }

    public void setOriginalPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPrice() {
        return discount_price;
    }

    public String getSalePrice() {
        return discount_price;
    }

    public void setPrice(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscountPrice(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getShareUrl() {
        return share_url;
    }

    public void setShareUrl(String share_url) {
        this.share_url = share_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUnit() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    /**
     * Builds a new one-element list from a single photo string and discards any list set before.
     * For example, calling setPhotos with three URLs and then setPhoto_string("a") leaves
     * getImages() returning just ["a"]. A null argument gives a one-element list holding null, not
     * an empty list.
     */
    public void setPhoto_string(String photo) {
        photo_string = new ArrayList<String>();
        photo_string.add(photo);
    }
}
