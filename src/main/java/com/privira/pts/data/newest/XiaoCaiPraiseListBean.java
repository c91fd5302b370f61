/*
 * One page of praise entries. getTotalCount returns num, which is stored separately from the list
 * size, and setItems keeps the caller's list without copying it.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class XiaoCaiPraiseListBean extends ResultBean {
    private int num;
    private List<ExtraInfoBean> list;

    public int getTotalCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ExtraInfoBean> getList() {
        return list;
    }

    public void setItems(List<ExtraInfoBean> list) {
        this.list = list;
    }
}
