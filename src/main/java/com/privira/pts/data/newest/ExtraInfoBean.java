package com.privira.pts.data.newest;

/**
 * 赞过的一项 (user=goodlist): id, icon, title, way (1-4, what the id opens). The praise screen
 * reads id as the name, icon as the url, title as the type and way as the remark.
 */
public class ExtraInfoBean {
    private String id;
    private String icon;
    private String title;
    private String way;

    public String getName() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }
}
