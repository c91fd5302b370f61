/*
 * Holds one circle type as an id and a display name, each set and read through a plain accessor
 * pair.
 */
package com.privira.pts.data.newest;

/**
 * 彩友圈类型 (who_look): id and name.
 */
public class CaiYouQuanType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
