/*
 * Holds one city row. id and name have getters, while tid and code can be set but cannot be read
 * back through this class.
 */
package com.privira.pts.data.newest;

/**
 * A row of the china_city table (id, tid, name, code).
 */
public class CityItemBean {
    String id;
    String tid;
    String name;
    String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
