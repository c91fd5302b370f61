// Stand-in for the swipe-menu list library interface com.baoyz.swipemenulistview.SwipeMenuCreator (not served by any registry): only the members this app calls.
package com.baoyz.swipemenulistview;

/** Fills the menu of each row when SwipeMenuListView makes the row. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
