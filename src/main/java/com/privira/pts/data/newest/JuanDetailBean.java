/*
 * Holds one detail reply: b_icon and qrcode, read as getIconUrl() and getQrcodeUrl(); content,
 * number, price and title; sid, read as getBusinessId(); and a list of LocationPoint entries. Each
 * value is stored and returned exactly as set.
 */
package com.privira.pts.data.newest;

import com.privira.pts.tools.LocationPoint;
import java.util.List;

public class JuanDetailBean extends ResultBean {
    String b_icon;
    String content;
    /**
     * number and price are kept as strings exactly as set; nothing here parses them.
     */
    String number;
    String price;
    String qrcode;
    String title;
    String sid;
    /**
     * setLocations() stores the caller's list object and getLocations() returns it, so both sides
     * share one list. Nothing here copies that list or replaces a null value.
     */
    List<LocationPoint> location_list;

    public String getIconUrl() {
        return b_icon;
    }

    public void setBIcon(String b_icon) {
        this.b_icon = b_icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQrcodeUrl() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBusinessId() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public List<LocationPoint> getLocations() {
        return location_list;
    }

    public void setLocations(List<LocationPoint> location_list) {
        this.location_list = location_list;
    }
}
