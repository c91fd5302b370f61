/*
 * Holds the payment parameters from a server reply, all as Strings, on top of the inherited
 * status: appid, noncestr, partnerid, prepayid, timestamp and sign. appid and partnerid can only
 * be set here, while the other four also have getters.
 */
package com.privira.pts.data.newest;

public class WXOrderInfoBean extends ResultBean {
    String appid;
    String noncestr;
    String partnerid;
    String prepayid;
    String timestamp;
    /**
     * sign is kept exactly as it was set. Nothing in this class derives it from the other fields.
     */
    String sign;

    public void setAppId(String appid) {
        this.appid = appid;
    }

    public String getNonceStr() {
        return noncestr;
    }

    public void setNonceStr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPartnerId(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayId() {
        return prepayid;
    }

    public void setPrepayId(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimeStamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
