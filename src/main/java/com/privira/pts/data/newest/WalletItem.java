package com.privira.pts.data.newest;

/**
 * A card to transfer to, as the wallet screen builds it.
 */
public class WalletItem extends CardBean {
    public WalletItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }
}
