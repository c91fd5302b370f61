/*
 * Wraps the list of nav categories in a ResultBean reply; getTypes returns the very list setTypes
 * stored, and null before it is set.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class AllTypeBean extends ResultBean {
    List<AllTypeItemBean> list;

    public List<AllTypeItemBean> getTypes() {
        return list;
    }

    public void setTypes(List<AllTypeItemBean> list) {
        this.list = list;
    }
}
