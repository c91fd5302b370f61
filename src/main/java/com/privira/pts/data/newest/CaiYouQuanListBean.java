/*
 * Holds one page of circle posts together with a time value and a count, num. getTotal() and
 * getTotalCount() both return num, and getList() and getItems() both return the same list object
 * that setItems() stored.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouQuanListBean extends ResultBean {
    private String time;
    /**
     * num is the count the reply reports and is kept apart from list, so it can differ from
     * list.size().
     */
    private int num;
    private List<CaiYouQuanItem> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal() {
        return num;
    }

    public int getTotalCount() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CaiYouQuanItem> getList() {
        return list;
    }

    public List<CaiYouQuanItem> getItems() {
        return list;
    }

    public void setItems(List<CaiYouQuanItem> list) {
        this.list = list;
    }
}
