/*
 * Holds one page of comments with a total count and a time value.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CommentListBean extends ResultBean {
    String time;
    int num;
    List<CommentItemBean> list;

    /**
     * Returns the time field; no separate id is stored, so the last id and the time are one value.
     */
    public String getLastId() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CommentItemBean> getComments() {
        return list;
    }

    public void setComments(List<CommentItemBean> list) {
        this.list = list;
    }
}
