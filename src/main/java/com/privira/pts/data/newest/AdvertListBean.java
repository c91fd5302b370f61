package com.privira.pts.data.newest;

import java.util.List;

public class AdvertListBean extends ResultBean {
    List<AdvertItemBean> list;

    public void setAdverts(List<AdvertItemBean> list) {
        this.list = list;
    }

    /**
     * The list holds AdvertBean items, so callers may read them under either name.
     */
    @SuppressWarnings("unchecked")
    public <T extends AdvertItemBean> List<T> getAdverts() {
        return (List<T>) list;
    }
}
