/*
 * Holds one page of bag vouchers. num is the total that getTotalCount reports, 0 until setNum
 * runs, and getProducts returns the list setItems stored, including any header rows in it.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiBaoProductListBean extends ResultBean {
    int num;
    List<CaiBaoProductItemBean> list;

    public int getTotalCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CaiBaoProductItemBean> getProducts() {
        return list;
    }

    public void setItems(List<CaiBaoProductItemBean> list) {
        this.list = list;
    }
}
