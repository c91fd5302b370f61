/*
 * Holds search results as a list of CaiYouInfoItemBean, plus a count num that can be set but has
 * no getter here.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouSearchResultBean extends ResultBean {
    private int num;
    private List<CaiYouInfoItemBean> list;

    public void setNum(int num) {
        this.num = num;
    }

    public List<CaiYouInfoItemBean> getList() {
        return list;
    }

    public void setItems(List<CaiYouInfoItemBean> list) {
        this.list = list;
    }
}
