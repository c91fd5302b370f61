package com.privira.pts.data.newest;

/**
 * A friend of the friend=list reply (uid, nickname, icon), with the pick state and the index
 * letter of the group-create screen.
 */
public class CaiYouAllFriendItemBean extends CaiYouInfoItemBean {
    private boolean checked;
    private String sortLetters;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getSortLetter() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * A plain CaiYouInfoItemBean with this friend's values, to hand back as a new member.
     */
    @Override
    public CaiYouInfoItemBean clone() {
        CaiYouInfoItemBean item = new CaiYouInfoItemBean();
        item.setUserid(getUserid());
        item.setHeader(getHeader());
        item.setName(getName());
        item.setTel(getTel());
        return item;
    }
}
