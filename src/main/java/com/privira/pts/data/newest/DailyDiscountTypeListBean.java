/*
 * Holds the discount categories of one reply; getTypes() returns the list typed as
 * DailyDiscountTypeBean.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class DailyDiscountTypeListBean extends ResultBean {
    List<DailyDiscountTypeBean> list;

    public List<DailyDiscountTypeBean> getTypes() {
        return list;
    }

    public void setTypes(List<DailyDiscountTypeBean> list) {
        this.list = list;
    }

    /**
     * Returns the same list object viewed as its parent type DailyDiscountTypeItemBean, so it
     * shares its elements with getTypes().
     */
    @SuppressWarnings("unchecked")
    public List<DailyDiscountTypeItemBean> getList() {
        return (List) list;
    }
}
