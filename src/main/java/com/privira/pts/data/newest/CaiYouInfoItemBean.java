/*
 * Describes a single friend that can travel in a Parcel alone or inside CaiYouFriendItemBean's
 * member list. writeToParcel writes uid, icon, nickname and tel, and the Parcel constructor reads
 * them in that same order. The accessors use other names: getUserid for uid, getHeader for icon
 * and getName for nickname.
 */
package com.privira.pts.data.newest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 彩友: uid, icon, nickname, tel. Parcelable, as lists of it go through Intents.
 */
public class CaiYouInfoItemBean implements Parcelable {
    private String uid;
    private String icon;
    private String nickname;
    private String tel;

    public CaiYouInfoItemBean() {
    }

    /**
     * These reads must follow writeToParcel's order exactly; swapping two of them would swap those
     * fields in the rebuilt copy.
     */
    protected CaiYouInfoItemBean(Parcel in) {
        uid = in.readString();
        icon = in.readString();
        nickname = in.readString();
        tel = in.readString();
    }

    /**
     * CaiYouFriendItemBean uses this CREATOR to rebuild its member list, so a change here also
     * changes how groups are unparcelled.
     */
    public static final Creator<CaiYouInfoItemBean> CREATOR = new Creator<CaiYouInfoItemBean>() {
        @Override
        public CaiYouInfoItemBean createFromParcel(Parcel in) {
            return new CaiYouInfoItemBean(in);
        }

        @Override
        public CaiYouInfoItemBean[] newArray(int size) {
            return new CaiYouInfoItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(icon);
        dest.writeString(nickname);
        dest.writeString(tel);
    }

    public String getUserid() {
        return uid;
    }

    public void setUserid(String uid) {
        this.uid = uid;
    }

    public String getHeader() {
        return icon;
    }

    public void setHeader(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return nickname;
    }

    public void setName(String nickname) {
        this.nickname = nickname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
