/*
 * Holds one page of nearby users. getTotalCount reports num as setNum stored it, 0 by default, and
 * getList returns the list that setItems stored.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouNearbyListBean extends ResultBean {
    private int num;
    private List<CaiYouNearbyItemBean> list;

    public int getTotalCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CaiYouNearbyItemBean> getList() {
        return list;
    }

    public void setItems(List<CaiYouNearbyItemBean> list) {
        this.list = list;
    }
}
