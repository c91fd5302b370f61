package com.privira.pts.data.newest;

import java.util.List;

/**
 * Holds a list of followed shops. time and num are stored by their setters but have no getters, so
 * only the list is readable, through getItems().
 */
public class CaiYouShangListBean extends ResultBean {
    private String time;
    private String num;
    private List<CaiYouShangItemBean> list;

    public void setTime(String time) {
        this.time = time;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<CaiYouShangItemBean> getItems() {
        return list;
    }

    public void setItems(List<CaiYouShangItemBean> list) {
        this.list = list;
    }
}
