/*
 * An address entry with a contact name and tel, an area text, a city id, the street address and a
 * selected flag. It is Serializable so it can be put in an Intent as an extra.
 */
package com.privira.pts.data.newest;

import java.io.Serializable;

public class AddressItemBean implements Serializable {
    int id;
    String name;
    String tel;
    String pca;
    String city_id;
    String small_address;
    /**
     * False until one of the two setters changes it.
     */
    boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    /**
     * The area text is kept in the pca field.
     */
    public String getArea() {
        return pca;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public String getCityId() {
        return city_id;
    }

    public void setCityId(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Returns the same field as getSmall_address.
     */
    public String getAddress() {
        return small_address;
    }

    public String getSmall_address() {
        return small_address;
    }

    public void setSmallAddress(String small_address) {
        this.small_address = small_address;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Same flag as isSelected; setSelect and setSelected both write it.
     */
    public boolean isSelect() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }
}
