/*
 * Carries the reply for an Alipay order as a ResultBean. Each payment parameter has its own setter
 * that stores the value as given. Only query can be read back, through two getters that return the
 * same string.
 */
package com.privira.pts.data.newest;

/**
 * The Alipay order; query is the signed order string handed to the Alipay SDK.
 */
public class AlipayOrderInfoBean extends ResultBean {
    String service;
    String partner;
    String _input_charset;
    String sign_type;
    String notify_url;
    String out_trade_no;
    String subject;
    String payment_type;
    String seller_id;
    String total_fee;
    String body;
    /**
     * sign, like the other parameter fields before it, is written by its setter but no method of
     * this class returns it.
     */
    String sign;
    /**
     * Stored exactly as passed to setPrivateKey, and no method of this class returns it.
     */
    String private_key;
    /**
     * query is the one readable value: getOrderInfo and getPayInfo both return it, so either name
     * yields the same string, and both give null until setQuery runs.
     */
    String query;

    public void setService(String service) {
        this.service = service;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setInputCharset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public void setSignType(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setNotifyUrl(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOutTradeNo(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPaymentType(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setSellerId(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setTotalFee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrivateKey(String private_key) {
        this.private_key = private_key;
    }

    public String getOrderInfo() {
        return query;
    }

    public String getPayInfo() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
