/*
 * One page of orders. num is exposed as getTotalCount and is stored separately from the size of
 * list, whose Order rows may include date headers.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class OrderListBean extends ResultBean {
    int num;
    List<Order> list;

    public int getTotalCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<Order> getOrders() {
        return list;
    }

    public void setItems(List<Order> list) {
        this.list = list;
    }
}
