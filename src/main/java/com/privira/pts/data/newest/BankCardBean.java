/*
 * Describes one bank card row for a picker. id, logo, name and digest are fixed by the
 * constructor, and only the checked flag changes afterwards, starting as false.
 */
package com.privira.pts.data.newest;

public class BankCardBean {
    /**
     * No getter returns id; only the constructor writes it.
     */
    String id;
    String logo;
    String name;
    String digest;
    boolean checked;

    public BankCardBean(String id, String logo, String name, String digest) {
        this.id = id;
        this.logo = logo;
        this.name = name;
        this.digest = digest;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getDigest() {
        return digest;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
