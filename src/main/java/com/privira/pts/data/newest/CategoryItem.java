package com.privira.pts.data.newest;

/**
 * One category of the choice grid and whether the user ticked it.
 */
public class CategoryItem extends SplashChoiceItemBean {
    public void setType(CaiShangTypeBean type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return type.getId();
    }
}
