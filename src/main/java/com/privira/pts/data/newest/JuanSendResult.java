package com.privira.pts.data.newest;

/**
 * The business=get reply: n_id, the id of the coupon or product given.
 */
public class JuanSendResult extends ResultBean {
    private String n_id;

    public String getGiftId() {
        return n_id;
    }

    public void setNId(String n_id) {
        this.n_id = n_id;
    }
}
