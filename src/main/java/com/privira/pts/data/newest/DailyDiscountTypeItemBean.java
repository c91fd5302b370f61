package com.privira.pts.data.newest;

/**
 * A daily-discount category (id, title, icon), as its grid adapter names it.
 */
public class DailyDiscountTypeItemBean {
    String id;
    String title;
    String icon;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
