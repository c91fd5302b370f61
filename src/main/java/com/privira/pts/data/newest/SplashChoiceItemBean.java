package com.privira.pts.data.newest;

/**
 * A category tile that can be ticked (the older grid adapters' name for CategoryItem).
 */
public class SplashChoiceItemBean {
    CaiShangTypeBean type;
    boolean selected;

    public boolean isCheck() {
        return selected;
    }

    public void setCheck(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return type.getName();
    }
}
