package com.privira.pts.data.newest;

/**
 * A shop of a shop list, as the search and flea-market lists name its parts.
 */
public class ShopBean extends CaiShangItemBean {
    public String getImage() {
        return icon;
    }

    public String getZan() {
        return good;
    }

    public String getType() {
        return label_list;
    }
}
