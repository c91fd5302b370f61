/*
 * Holds one phone contact for a letter-indexed list. setFriendFlag() writes the state field that
 * getState() returns. getSortLetters, getSortLetter and getSortkey all return sortLetters, so an
 * adapter that sorts by any of those names sees the same letter.
 */
package com.privira.pts.data.newest;

/**
 * 手机联系人: name, tel, state ("1" when the number is a friend's) and the index letter.
 */
public class ContactItem {
    private String name;
    private String tel;
    private String state;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getState() {
        return state;
    }

    public void setFriendFlag(String state) {
        this.state = state;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getSortLetter() {
        return sortLetters;
    }

    public String getSortkey() {
        return sortLetters;
    }

    public void setSortLetter(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
