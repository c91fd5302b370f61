/*
 * Handles taps on address-list swipe items. Only item index 0 acts: it records the row in
 * pageIndex and asks the activity to delete the address with that row's adapter id.
 */
package com.privira.pts.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class AdressManagerMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final AdressManagerActivity activity;

    AdressManagerMenuItemListener(AdressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                activity.pageIndex = position;
                activity.deleteAddress(activity.addressAdapter.getItemId(position));
                break;
        }
        // Returning false lets the swipe list library close the open menu after the click.
        return false;
    }
}
