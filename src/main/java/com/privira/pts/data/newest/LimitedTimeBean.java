/*
 * Holds one goods_list entry in package-private fields. Most fields can be read or written under
 * two or three accessor names that all touch the same field, so a value stored under one name is
 * returned under every other. Being Serializable with no declared serialVersionUID, its stream
 * identity comes from the class shape, so adding or removing members changes it.
 */
package com.privira.pts.data.newest;

import java.io.Serializable;

/**
 * A goods_list item. The screens' price is the sale price (discount_price); price is the original price.
 */
public class LimitedTimeBean implements Serializable {
    int id;
    /**
     * This is the original price. setOriginalPrice is the only method that writes it.
     */
    String price;
    /**
     * This is the sale price. Both setPrice and setDiscountPrice write it, so whichever runs last
     * wins, and getPrice and getDiscount_price always return the same value.
     */
    String discount_price;
    String digest;
    /**
     * setDisplayPhoto, setImage and setStartTime all write this field, so the last of those calls
     * decides what every reader of display_photo sees.
     */
    String display_photo;
    String name;
    /**
     * num has a setter but no getter here, so only code in this package that reads the field
     * directly can see it.
     */
    String num;
    /**
     * setOverNum and setStock write this field interchangeably.
     */
    String over_num;
    /**
     * setUpNum and setSoldCount write this field interchangeably.
     */
    String up_num;
    String danwei;
    /**
     * This is an int, so it reads 0 until something sets it. setQuantity, setCount and setBuy_num
     * all write it, and getQuantity and getBuy_num both read it.
     */
    int quantity;
    /**
     * This defaults to false. setSelected and setSelect are interchangeable, as are isSelected and
     * isSelect.
     */
    boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return price;
    }

    public void setOriginalPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return discount_price;
    }

    public String getShareUrl() {
        return discount_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setPrice(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscountPrice(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getDigest() {
        return digest;
    }

    public String getEndTime() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setIntro(String digest) {
        this.digest = digest;
    }

    public String getDisplay_photo() {
        return display_photo;
    }

    public String getStartTime() {
        return display_photo;
    }

    public void setDisplayPhoto(String display_photo) {
        this.display_photo = display_photo;
    }

    public void setImage(String display_photo) {
        this.display_photo = display_photo;
    }

    public void setStartTime(String display_photo) {
        this.display_photo = display_photo;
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

    public void setTitle(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOver_num() {
        return over_num;
    }

    public String getDealUrl() {
        return over_num;
    }

    public void setOverNum(String over_num) {
        this.over_num = over_num;
    }

    public void setStock(String over_num) {
        this.over_num = over_num;
    }

    public String getUp_num() {
        return up_num;
    }

    public String getExpireTime() {
        return up_num;
    }

    public void setUpNum(String up_num) {
        this.up_num = up_num;
    }

    public void setSoldCount(String up_num) {
        this.up_num = up_num;
    }

    public String getUnit() {
        return danwei;
    }

    public String getNote() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getBuy_num() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCount(int quantity) {
        this.quantity = quantity;
    }

    public void setBuy_num(int quantity) {
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }
}
