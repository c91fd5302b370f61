/*
 * Holds one followed shop for a letter-indexed list; photo is read as getHeader() and way as
 * getType(). getSortLetters() and getSortLetter() both return sortLetters. Only setSortLetter()
 * fills that field, so it stays null until the list code assigns an index letter.
 */
package com.privira.pts.data.newest;

/**
 * 关注的彩商 (id, name, photo, way: "0" a shop) with the index letter of the list.
 */
public class CaiYouShangItemBean {
    private String id;
    private String name;
    private String photo;
    private String way;
    private String sortLetters;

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

    public String getHeader() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getType() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getSortLetter() {
        return sortLetters;
    }

    public void setSortLetter(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
