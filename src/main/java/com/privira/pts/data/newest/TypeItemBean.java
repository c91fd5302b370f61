package com.privira.pts.data.newest;

import java.util.List;

/**
 * A top category with its sub-categories, as the flea-market screen names them.
 */
public class TypeItemBean {
    String id;
    String name;
    List<Region2> list;

    public String getName() {
        return name;
    }

    public List<Region2> getChildren() {
        return list;
    }
}
