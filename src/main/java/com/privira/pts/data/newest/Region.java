/*
 * Holds a region's code, name, parent code and level as Strings. parentCode and level have setters
 * only, so code outside this package cannot read them back.
 */
package com.privira.pts.data.newest;

/**
 * A region of the city picker wheels.
 */
public class Region {
    String code;
    String name;
    String parentCode;
    String level;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
