/*
 * Item click listener for the city list. It returns the tapped CityAreaItem's name and id as the
 * activity result and, for city type 7 or 8, saves them to that type's preference keys. It then
 * finishes the activity.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privira.pts.view.sortlistview.CityAreaItem;

class SwitchCityItemClickListener implements AdapterView.OnItemClickListener {

    final SwitchCityActivity activity;

    SwitchCityItemClickListener(SwitchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityAreaItem item = (CityAreaItem) activity.cityAdapter.getItem(position);

        activity.intent = new Intent();
        activity.intent.putExtra("city", item.getName());
        activity.intent.putExtra("", item.getId());
        // Unlike CityConfirmClickListener, the result is set before the preferences are written;
        // both finish the activity afterwards.
        activity.setResult(Activity.RESULT_OK, activity.intent);

        if (activity.cityType == 7) {
            activity.userPrefs.put("caiba_city", item.getName());
            activity.userPrefs.put("caiba_city_id", item.getId());
            // The chosen type's area position is reset to 0 whenever a city is picked.
            activity.userPrefs.put("caiba_area_position", 0);
        } else if (activity.cityType == 8) {
            activity.userPrefs.put("caishang_city", item.getName());
            activity.userPrefs.put("caishang_city_id", item.getId());
            activity.userPrefs.put("caishang_area_position", 0);
        }

        activity.finish();
    }
}
