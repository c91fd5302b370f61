/*
 * Holds a detail reply on top of the inherited status: icon, content, number, digest, QR code
 * image, shop id, title, way and a list of LocationPoint entries. number is read back through
 * getExchangeCode, and sid through getShopId.
 */
package com.privira.pts.data.newest;

import com.privira.pts.tools.LocationPoint;
import java.util.List;

public class ShanPinDetailBean extends ResultBean {
    String b_icon;
    String content;
    String number;
    String digest;
    String qrcode;
    String sid;
    String title;
    /**
     * way has a setter but no getter here.
     */
    String way;
    /**
     * setLocations stores the caller's list without copying it. The field is null until it is set.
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

    public String getExchangeCode() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getQrcodeUrl() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getShopId() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public List<LocationPoint> getLocations() {
        return location_list;
    }

    public void setLocations(List<LocationPoint> location_list) {
        this.location_list = location_list;
    }
}
