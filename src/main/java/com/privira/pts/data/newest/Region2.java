/*
 * Fills the id and name fields inherited from TypeBean. getName here and the inherited getTitle
 * always return the same name.
 */
package com.privira.pts.data.newest;

/**
 * A sub-category of a nav list item.
 */
public class Region2 extends TypeBean {
    public Region2() {
    }

    public Region2(String id, String name) {
        this.id = id;
        this.name = name;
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
