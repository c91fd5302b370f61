package com.privira.pts.data.newest;

/**
 * A voucher_list item; way "0" is a coupon, "1" a product voucher.
 */
public class CaiShangGoodsBean extends VoucherItemBean {
    public void setPrice(String price) {
        this.price = price;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public String getUnit() {
        return way;
    }

    public String getType() {
        return way;
    }
}
