package com.privira.pts.data.newest;

/**
 * A 菜吧 list item, as the parser fills it.
 */
public class CaiBaItemBean extends CaibaBean {
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayPhoto(String display_photo) {
        this.display_photo = display_photo;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
