/*
 * Describes one goods line inside an order and is used by both Order and OrderDetailBean. Every
 * value is a String, including price and count. num is read back through getQuantity, name through
 * getTitle and photo through getImagePath. The class is Serializable, so it can be written with
 * Java serialization.
 */
package com.privira.pts.data.newest;

import java.io.Serializable;

public class OrderInerItemBean implements Serializable {
    String id;
    String price;
    String num;
    String name;
    String photo;
    String danwei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUnit() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }
}
