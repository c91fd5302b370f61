package com.privira.pts.data.newest;

/**
 * A coupon or voucher of a shop or 菜吧 item: the lottery result under the names its list adapter uses.
 */
public class VoucherItemBean extends LotteryBean {
    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDidClick() {
        return didClick;
    }

    public void setDidClick(String didClick) {
        this.didClick = didClick;
    }
}
