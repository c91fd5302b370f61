package com.privira.pts.data.newest;

/**
 * One advert as the merchant-list screen names its parts; the parser fills these.
 */
public class AdvertBean extends AdvertItemBean {
    public String getImage() {
        return photo;
    }

    public String getPosition() {
        return weizhi;
    }

    public String getType() {
        return type;
    }

    public String getVal() {
        return val;
    }
}
