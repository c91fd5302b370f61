/*
 * Click listener bound to one city name and id. When the name is non-empty, it puts both into a
 * result Intent and, for city type 7 or 8, saves them to that type's preference keys. It then
 * finishes the activity with RESULT_OK.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class CityConfirmClickListener implements View.OnClickListener {

    final SwitchCityActivity activity;
    private final String cityName;
    private final String cityId;

    CityConfirmClickListener(SwitchCityActivity activity, String cityName, String cityId) {
        this.activity = activity;
        this.cityName = cityName;
        this.cityId = cityId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty name makes the click a no-op, so the activity stays open and no result
        // is set.
        if (!TextUtils.isEmpty(this.cityName)) {
            String cityName = this.cityName;

            activity.intent = new Intent();
            activity.intent.putExtra("city", cityName);
            activity.intent.putExtra("", cityId);

            // Any cityType other than 7 or 8 skips the preferences and only returns the Intent.
            if (activity.cityType == 7) {
                activity.userPrefs.put("caiba_city", cityName);
                activity.userPrefs.put("caiba_city_id", cityId);
                activity.userPrefs.put("caiba_area_position", 0);
            } else if (activity.cityType == 8) {
                activity.userPrefs.put("caishang_city", cityName);
                activity.userPrefs.put("caishang_city_id", cityId);
                activity.userPrefs.put("caishang_area_position", 0);
            }

            activity.setResult(Activity.RESULT_OK, activity.intent);
            activity.finish();
        }
    }
}
