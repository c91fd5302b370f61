/*
 * Adds setters to ShopBean so that each inherited shop field can be filled. setDistance writes
 * juli, and setLocation keeps the caller's array itself rather than a copy.
 */
package com.privira.pts.data.newest;

/**
 * A shop of a shop list, as the parser fills it.
 */
public class BusinessItem extends ShopBean {
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabelList(String label_list) {
        this.label_list = label_list;
    }

    public void setLocation(String[] location) {
        this.location = location;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setDistance(String juli) {
        this.juli = juli;
    }

    public void setOnlineUrl(String online_url) {
        this.online_url = online_url;
    }

    public void setGroupId(String group_id) {
        this.group_id = group_id;
    }

    /**
     * shopType gets no setter here, so this returns whatever ShopBean holds, which is null unless
     * ShopBean's own code assigns it.
     */
    public String getShopType() {
        return shopType;
    }
}
