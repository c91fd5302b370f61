package com.privira.pts.data.newest;

/**
 * A sub-category (id, name); the grid adapter calls the name its title.
 */
public class TypeBean {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return name;
    }
}
