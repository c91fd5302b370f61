/*
 * Gives read access to a shop list entry: getters return id, title, icon, label_list, good, and
 * juli as getDistance. location, online_url, group_id and shopType have no getter here.
 */
package com.privira.pts.data.newest;

/**
 * A shop of a shop list (longlatx/longlaty are kept as location).
 */
public class CaiShangItemBean {
    int id;
    String title;
    String icon;
    String label_list;
    String[] location;
    String good;
    String juli;
    String online_url;
    String group_id;
    String shopType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel_list() {
        return label_list;
    }

    public String getGood() {
        return good;
    }

    public String getDistance() {
        return juli;
    }
}
