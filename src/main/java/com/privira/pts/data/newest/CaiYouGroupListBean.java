/*
 * Wraps a reply's groups in a ResultBean; getList and getGroups return the same list that
 * setGroups stored.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouGroupListBean extends ResultBean {
    private List<CaiYouGroupBean> list;

    public List<CaiYouGroupBean> getList() {
        return list;
    }

    public List<CaiYouGroupBean> getGroups() {
        return list;
    }

    public void setGroups(List<CaiYouGroupBean> list) {
        this.list = list;
    }
}
