/*
 * Builds the swipe menu for each address-list row: a single colored item, which is index 0, the
 * only index AdressManagerMenuItemListener acts on to delete the row's address.
 */
package com.privira.pts.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class AdressManagerMenuCreator implements SwipeMenuCreator {

    final AdressManagerActivity activity;

    AdressManagerMenuCreator(AdressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(0xFFDC5562));
        // The width comes from the activity's dp-to-pixel conversion, so the item spans 90 dp at
        // any screen density.
        deleteItem.setWidth(activity.dpToPx(90));
        deleteItem.setTitle("");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
