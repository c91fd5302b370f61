/*
 * Side-bar listener that scrolls the city list to the position cityAdapter gives for the first
 * character of the touched letter.
 */
package com.privira.pts.activity;

import com.privira.pts.view.sortlistview.SideBar;

class SwitchCitySideBarListener implements SideBar.LetterChangeListener {

    final SwitchCityActivity activity;

    SwitchCitySideBarListener(SwitchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        int position = activity.cityAdapter.getPositionForSection(letter.charAt(0));
        // -1 means the adapter has no position for that letter, so the list stays where it is.
        if (position != -1) {
            activity.cityListView.setSelection(position);
        }
    }
}
