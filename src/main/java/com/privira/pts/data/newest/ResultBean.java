package com.privira.pts.data.newest;

import java.io.Serializable;

/**
 * The common part of every reply: returns ("1" ok, "0" error, "2" needs binding) and message.
 */
public class ResultBean implements Serializable {
    String returns;
    String message;

    public String getReturns() {
        return returns;
    }

    public void setReturns(String returns) {
        this.returns = returns;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
