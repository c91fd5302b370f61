/*
 * Text watcher for the city search box that re-filters the list through filterCities on each text
 * change. The before and after hooks do nothing.
 */
package com.privira.pts.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SwitchCitySearchWatcher implements TextWatcher {

    final SwitchCityActivity activity;

    SwitchCitySearchWatcher(SwitchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterCities(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
