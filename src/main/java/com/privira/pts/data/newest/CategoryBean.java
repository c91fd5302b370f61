package com.privira.pts.data.newest;

import java.util.List;

/**
 * A top category, as the merchant-list screen names it.
 */
public class CategoryBean extends TypeItemBean {
    public List<Region2> getSubTypes() {
        return list;
    }
}
