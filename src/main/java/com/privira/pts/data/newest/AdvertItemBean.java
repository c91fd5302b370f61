/*
 * Holds one advert's four string fields, written by setters and read by getters whose names differ
 * from the fields: getName returns photo, getImageUrl returns type, getLink returns val and
 * getDescription returns weizhi.
 */
package com.privira.pts.data.newest;

public class AdvertItemBean {
    String photo;
    String type;
    String val;
    String weizhi;

    public String getName() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getImageUrl() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getDescription() {
        return weizhi;
    }

    public void setPosition(String weizhi) {
        this.weizhi = weizhi;
    }
}
