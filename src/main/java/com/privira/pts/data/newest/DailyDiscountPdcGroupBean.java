/*
 * Adds the parser's and screen's names to a discount session. The new accessors read and write the
 * start_time, end_time, way, list and status fields inherited from DailyDiscountChangItemBean, so
 * getItems() and the inherited getList() return the same list.
 */
package com.privira.pts.data.newest;

import java.util.List;

/**
 * A daily-discount session, as the parser and the daily-discount screen name it.
 */
public class DailyDiscountPdcGroupBean extends DailyDiscountChangItemBean {
    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Writes way, not status; the status text is set through setStatus() or setType().
     */
    public void setStatusCode(String way) {
        this.way = way;
    }

    public List<DailyDiscountPdcItemBean> getItems() {
        return list;
    }

    public void setProducts(List<DailyDiscountPdcItemBean> list) {
        this.list = list;
    }

    /**
     * Returns the same status field as the inherited getType().
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
