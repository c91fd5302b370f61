/*
 * Carries two string values, number and open_time, through plain accessors; both stay null until
 * set, and nothing here parses or checks them.
 */
package com.privira.pts.data.newest;

public class SystemNoticeBean {
    String number;
    String open_time;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }
}
