/*
 * Wraps the circle types of a reply; setTypes() stores the list object that getList() later
 * returns unchanged.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouQuanTypeListBean extends ResultBean {
    private List<CaiYouQuanType> list;

    public List<CaiYouQuanType> getList() {
        return list;
    }

    public void setTypes(List<CaiYouQuanType> list) {
        this.list = list;
    }
}
