/*
 * Holds one list item. Its fields are package-private, and only goods has a setter, so the other
 * values can be set only by code in this package or by reflection.
 */
package com.privira.pts.data.newest;

/**
 * A 菜吧 list item; goods is its praise count.
 */
public class CaibaBean {
    String id;
    String title;
    String display_photo;
    String goods;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return display_photo;
    }

    public String getCount() {
        return goods;
    }

    public void setCount(String goods) {
        this.goods = goods;
    }
}
