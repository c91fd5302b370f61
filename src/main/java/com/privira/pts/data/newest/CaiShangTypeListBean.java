/*
 * Wraps the list of shop categories in a ResultBean reply; getTypes returns the list setTypes
 * stored, or null before it is set.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiShangTypeListBean extends ResultBean {
    List<CaiShangTypeBean> list;

    public List<CaiShangTypeBean> getTypes() {
        return list;
    }

    public void setTypes(List<CaiShangTypeBean> list) {
        this.list = list;
    }
}
