// Stand-in for the swipe-menu list library class com.baoyz.swipemenulistview.SwipeMenu (not served by any registry): only the members this app calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one row's menu, in the order they were added. */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu() {
    }

    /** Adds a button. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
