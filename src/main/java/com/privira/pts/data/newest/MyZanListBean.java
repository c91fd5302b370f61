/*
 * Adds a list of MyZanItemBean entries to whatever ResultBean holds, with a plain getter and
 * setter that keep the caller's list reference as is.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class MyZanListBean extends ResultBean {
    private List<MyZanItemBean> list;

    public List<MyZanItemBean> getList() {
        return list;
    }

    public void setList(List<MyZanItemBean> list) {
        this.list = list;
    }
}
