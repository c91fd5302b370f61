/*
 * Holds an order detail reply on top of the inherited status: consignee data, order number, shop
 * title, goods, express tracking, status, total, count and shop id. Accessor names often differ
 * from field names. name is read by getUserName and set by setConsignee. title backs the shop
 * name. kuaidi_hao backs the express number. kuaidi_list backs the logistics message.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class OrderDetailBean extends ResultBean {
    String address;
    String tel;
    String name;
    String ddno;
    String title;
    /**
     * This uses the same item type as the order list rows. setItems keeps the caller's list
     * reference.
     */
    List<OrderInerItemBean> goods_list;
    String kuaidi_hao;
    /**
     * This is held as one String and returned unchanged by getLogisticsMessage.
     */
    String kuaidi_list;
    String status;
    /**
     * The total and the count are kept as Strings, so any arithmetic on them needs parsing first.
     */
    String totalPrice;
    String num;
    String sid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setPhone(String tel) {
        this.tel = tel;
    }

    public String getUserName() {
        return name;
    }

    public void setConsignee(String name) {
        this.name = name;
    }

    public String getNumber() {
        return ddno;
    }

    public void setNumber(String ddno) {
        this.ddno = ddno;
    }

    public String getShopName() {
        return title;
    }

    public void setShopName(String title) {
        this.title = title;
    }

    public List<OrderInerItemBean> getItemList() {
        return goods_list;
    }

    public void setItems(List<OrderInerItemBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getExpressNum() {
        return kuaidi_hao;
    }

    public void setExpressNum(String kuaidi_hao) {
        this.kuaidi_hao = kuaidi_hao;
    }

    public String getLogisticsMessage() {
        return kuaidi_list;
    }

    public void setLogisticsMessage(String kuaidi_list) {
        this.kuaidi_list = kuaidi_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
