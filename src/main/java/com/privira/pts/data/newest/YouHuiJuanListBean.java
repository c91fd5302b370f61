/*
 * One page of bag coupons. num is the total count and is stored separately from the list, whose
 * rows may mix coupons and date headers.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class YouHuiJuanListBean extends ResultBean {
    int num;
    List<YouHuiItemBean> list;

    public int getTotalCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<YouHuiItemBean> getItems() {
        return list;
    }

    public void setItems(List<YouHuiItemBean> list) {
        this.list = list;
    }
}
