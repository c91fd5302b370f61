/*
 * Describes one nav category on top of CategoryBean, reading and writing the id, name and list
 * fields it inherits. The two-argument constructor sets id and name and leaves the sub-region list
 * null.
 */
package com.privira.pts.data.newest;

import java.util.List;

/**
 * A nav list item: id, name and its sub-categories.
 */
public class AllTypeItemBean extends CategoryBean {
    public AllTypeItemBean() {
    }

    public AllTypeItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The inherited list holds Region2 items, so getRegions returns it without a cast.
     */
    public List<Region2> getRegions() {
        return list;
    }

    public void setRegions(List<Region2> list) {
        this.list = list;
    }
}
