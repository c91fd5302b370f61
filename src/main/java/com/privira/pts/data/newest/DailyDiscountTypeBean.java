package com.privira.pts.data.newest;

/**
 * A daily-discount category, as the parser and the daily-discount screen name it.
 */
public class DailyDiscountTypeBean extends DailyDiscountTypeItemBean {
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return icon;
    }

    public String getImage() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
