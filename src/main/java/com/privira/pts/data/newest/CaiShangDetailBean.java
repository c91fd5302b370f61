/*
 * Holds a shop's detail reply, with each string field written and read under a name other than its
 * own. setPrice and getPrice use brand_profile, Title uses photo_string, StartTime uses praise,
 * Subtitle uses title, Deadline uses chuangli, Address uses qiyuan, EndTime uses share_url, Phone
 * uses x, ShopName uses y, ShopLogo uses address and Description uses tel. It also holds two
 * lists: vouchers through setGoodsList and limited-time goods through setTimeLimits.
 */
package com.privira.pts.data.newest;

import java.util.List;

/**
 * A shop's detail; the accessor names are those the parser and the detail screen share.
 */
public class CaiShangDetailBean extends ResultBean {
    String brand_profile;
    String photo_string;
    String praise;
    String title;
    String chuangli;
    String qiyuan;
    String share_url;
    String x;
    String y;
    String address;
    String tel;
    List<CaiShangGoodsBean> voucher_list;
    List<LimitedTimeBean> goods_list;

    public String getPrice() {
        return brand_profile;
    }

    public void setPrice(String brand_profile) {
        this.brand_profile = brand_profile;
    }

    public String getTitle() {
        return photo_string;
    }

    public void setTitle(String photo_string) {
        this.photo_string = photo_string;
    }

    public String getStartTime() {
        return praise;
    }

    public void setStartTime(String praise) {
        this.praise = praise;
    }

    public String getSubtitle() {
        return title;
    }

    public void setSubtitle(String title) {
        this.title = title;
    }

    public String getDeadline() {
        return chuangli;
    }

    public void setDeadline(String chuangli) {
        this.chuangli = chuangli;
    }

    public String getAddress() {
        return qiyuan;
    }

    public void setAddress(String qiyuan) {
        this.qiyuan = qiyuan;
    }

    public String getEndTime() {
        return share_url;
    }

    public void setEndTime(String share_url) {
        this.share_url = share_url;
    }

    public String getPhone() {
        return x;
    }

    public void setPhone(String x) {
        this.x = x;
    }

    public String getShopName() {
        return y;
    }

    public void setShopName(String y) {
        this.y = y;
    }

    public String getShopLogo() {
        return address;
    }

    public void setShopLogo(String address) {
        this.address = address;
    }

    public String getDescription() {
        return tel;
    }

    public void setDescription(String tel) {
        this.tel = tel;
    }

    /**
     * setGoodsList and getGoodsList share a name but differ in element type, and both work on
     * voucher_list, not goods_list.
     */
    public void setGoodsList(List<CaiShangGoodsBean> voucher_list) {
        this.voucher_list = voucher_list;
    }

    public List<LimitedTimeBean> getTimeLimits() {
        return goods_list;
    }

    public void setTimeLimits(List<LimitedTimeBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * The raw cast makes no copy and checks no element, so each stored element is checked only
     * when a caller takes it out as a LotteryBean.
     */
    @SuppressWarnings("unchecked")
    public List<LotteryBean> getGoodsList() {
        return (List) voucher_list;
    }
}
