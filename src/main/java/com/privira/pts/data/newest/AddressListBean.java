/*
 * A ResultBean reply whose AddressItemBean list is set through setItems and read through getList;
 * it is null until set.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class AddressListBean extends ResultBean {
    List<AddressItemBean> list;

    public List<AddressItemBean> getList() {
        return list;
    }

    public void setItems(List<AddressItemBean> list) {
        this.list = list;
    }
}
