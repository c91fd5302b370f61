/*
 * Describes a shop category with an id, a name, and a sub-category list that can be set but not
 * read here. Equality and hashing depend only on id.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiShangTypeBean {
    String id;
    String name;
    List<CaiShangTypeBean> list;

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

    public void setSubTypes(List<CaiShangTypeBean> list) {
        this.list = list;
    }

    /**
     * Two beans are equal when their ids match, whatever their names; for example, ids "3" and "3"
     * with different names are equal. A null id never matches.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CaiShangTypeBean && id != null && id.equals(((CaiShangTypeBean) o).id);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: equal beans share a non-null id and therefore the same hash,
        // and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
