/*
 * Describes a friend group that can cross Android component boundaries as a Parcelable.
 * writeToParcel writes id, title and the member list in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. Getters and setters offer the same
 * three fields under several names.
 */
package com.privira.pts.data.newest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 好友分组: id, title and its friends (list). Parcelable, as lists of it go through Intents.
 */
public class CaiYouFriendItemBean implements Parcelable {
    private String id;
    private String title;
    private ArrayList<CaiYouInfoItemBean> list;

    public CaiYouFriendItemBean() {
    }

    protected CaiYouFriendItemBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Members are rebuilt with CaiYouInfoItemBean.CREATOR to match writeTypedList below; a
        // null list that was written out reads back as null.
        list = in.createTypedArrayList(CaiYouInfoItemBean.CREATOR);
    }

    public static final Creator<CaiYouFriendItemBean> CREATOR = new Creator<CaiYouFriendItemBean>() {
        @Override
        public CaiYouFriendItemBean createFromParcel(Parcel in) {
            return new CaiYouFriendItemBean(in);
        }

        @Override
        public CaiYouFriendItemBean[] newArray(int size) {
            return new CaiYouFriendItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so it reports no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the constructor's read order, so a new field must go in the
        // same position in both.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeTypedList(list);
    }

    public String getId() {
        return id;
    }

    /**
     * getId and getGroupId return the same id.
     */
    public String getGroupId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * getTitle and getGroupName both return title.
     */
    public String getGroupName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setName and setGroupName both write title, the same field setTitle writes.
     */
    public void setName(String title) {
        this.title = title;
    }

    public void setGroupName(String title) {
        this.title = title;
    }

    public ArrayList<CaiYouInfoItemBean> getList() {
        return list;
    }

    /**
     * getList, getFriends and getInfoList all return the same stored member list.
     */
    public ArrayList<CaiYouInfoItemBean> getFriends() {
        return list;
    }

    public ArrayList<CaiYouInfoItemBean> getInfoList() {
        return list;
    }

    public void setFriends(ArrayList<CaiYouInfoItemBean> list) {
        this.list = list;
    }
}
