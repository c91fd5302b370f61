package com.privira.pts.data.newest;

/**
 * A card to transfer to (id and name); WalletItem is the same under the names of its dialog.
 */
public class CardBean {
    String code;
    String name;

    public String getId() {
        return code;
    }

    public String getName() {
        return name;
    }
}
