/*
 * Carries a login reply: the inherited status and message, plus the signed-in user's id, tokens,
 * profile, balance-style values and city data. Every field is a String except the city list. Each
 * field has a getter and most have a setter, but email, birthday and auth have only getters, so
 * they can be filled only by code that writes the fields directly.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class LoginBean extends ResultBean {
    String uid;
    /**
     * token and ry_token are separate values. getToken returns this one, and getChatToken returns
     * ry_token.
     */
    String token;
    /**
     * The nickname is exposed under three getters, getNickname, getUname and getUserName, which
     * always return the same value.
     */
    String nickname;
    String sex;
    String icon;
    String food_bag;
    String money;
    String food_friend;
    String attention_column;
    String weixin;
    /**
     * getChatToken reads this field and setRyToken writes it.
     */
    String ry_token;
    String bg;
    String caixin;
    String city_id;
    String phone;
    /**
     * This is the only field that is not a String. getCityList and getCityNames return the same
     * reference, and setCityList keeps the caller's list without copying it, so later changes to
     * that list show up here.
     */
    List<String> city_list;
    /**
     * email, birthday and auth have no setters in this class.
     */
    String email;
    String birthday;
    String auth;

    public String getUserId() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUname() {
        return nickname;
    }

    public String getUserName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPortrait() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFoodBag() {
        return food_bag;
    }

    public void setFoodBag(String food_bag) {
        this.food_bag = food_bag;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFoodFriend() {
        return food_friend;
    }

    public void setFoodFriend(String food_friend) {
        this.food_friend = food_friend;
    }

    public String getAttentionColumn() {
        return attention_column;
    }

    public void setAttentionColumn(String attention_column) {
        this.attention_column = attention_column;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getChatToken() {
        return ry_token;
    }

    public void setRyToken(String ry_token) {
        this.ry_token = ry_token;
    }

    public String getXiaocaiBag() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getCaixin() {
        return caixin;
    }

    public void setCaixin(String caixin) {
        this.caixin = caixin;
    }

    public String getCityId() {
        return city_id;
    }

    public void setCityId(String city_id) {
        this.city_id = city_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getCityList() {
        return city_list;
    }

    public List<String> getCityNames() {
        return city_list;
    }

    public void setCityList(List<String> city_list) {
        this.city_list = city_list;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAuth() {
        return auth;
    }
}
