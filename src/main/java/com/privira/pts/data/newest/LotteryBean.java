/*
 * Holds one lottery entry on top of the inherited reply status. title is read through both getName
 * and getContent, and didClick is read and written through getStatus and setStatus.
 */
package com.privira.pts.data.newest;

public class LotteryBean extends ResultBean {
    String id;
    String title;
    String luck_draw_photo;
    String way;
    /**
     * price and end_time have no setters here. VoucherItemBean reads both fields directly under
     * its own getter names.
     */
    String price;
    String end_time;
    String didClick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return title;
    }

    public String getContent() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return luck_draw_photo;
    }

    public void setLuckDrawPhoto(String luck_draw_photo) {
        this.luck_draw_photo = luck_draw_photo;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getValue() {
        return price;
    }

    public String getExpireTime() {
        return end_time;
    }

    public String getStatus() {
        return didClick;
    }

    public void setStatus(String didClick) {
        this.didClick = didClick;
    }
}
