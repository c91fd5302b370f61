/*
 * Holds one page of 菜吧 items along with a total count and a time string. setItems takes
 * CaiBaItemBean objects, and getList hands the same list back typed as its superclass CaibaBean.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiBaListBean extends ResultBean {
    int num;
    String time;
    List<CaiBaItemBean> list;

    public int getTotal() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setItems(List<CaiBaItemBean> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    public List<CaibaBean> getList() {
        // A raw cast with no copy: reads see the stored CaiBaItemBean elements as CaibaBean.
        return (List) list;
    }
}
