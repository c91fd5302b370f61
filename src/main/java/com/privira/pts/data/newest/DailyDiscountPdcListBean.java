/*
 * Holds the discount sessions of one reply and a time value, which both getTime() and
 * getServerTime() return.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class DailyDiscountPdcListBean extends ResultBean {
    String time;
    List<DailyDiscountPdcGroupBean> list;

    public String getTime() {
        return time;
    }

    public String getServerTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DailyDiscountPdcGroupBean> getGroups() {
        return list;
    }

    public void setGroups(List<DailyDiscountPdcGroupBean> list) {
        this.list = list;
    }

    /**
     * Returns the same list object cast to the parent element type. This works because
     * DailyDiscountPdcGroupBean extends DailyDiscountChangItemBean, so each element is a valid
     * parent instance. The view should only be read, so that getGroups() continues to hold only
     * group beans.
     */
    @SuppressWarnings("unchecked")
    public List<DailyDiscountChangItemBean> getList() {
        return (List) list;
    }
}
