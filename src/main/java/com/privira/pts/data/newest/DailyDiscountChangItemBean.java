package com.privira.pts.data.newest;

import java.util.List;

/**
 * A daily-discount session (场) and its products; type is the status text the list shows.
 */
public class DailyDiscountChangItemBean {
    String start_time;
    String end_time;
    String way;
    List<DailyDiscountPdcItemBean> list;
    String status;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public List<DailyDiscountPdcItemBean> getList() {
        return list;
    }

    public String getType() {
        return status;
    }

    public void setType(String status) {
        this.status = status;
    }
}
