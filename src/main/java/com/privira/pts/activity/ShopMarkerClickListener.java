/*
 * Click listener bound to one LocationPoint; it hides the Baidu map's info window and opens
 * CaiShangDetailActivity with a long id extra.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.view.View;

import com.privira.pts.tools.LocationPoint;

class ShopMarkerClickListener implements View.OnClickListener {
    private final LocationPoint point;
    final MapShowAllLocationActivity mapShowAllLocationActivity;

    ShopMarkerClickListener(MapShowAllLocationActivity mapShowAllLocationActivity, LocationPoint point) {
        this.mapShowAllLocationActivity = mapShowAllLocationActivity;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        mapShowAllLocationActivity.baiduMap.hideInfoWindow();
        Intent caidetailx = new Intent(mapShowAllLocationActivity, CaiShangDetailActivity.class);
        long qq = 0;
        // The id is parsed from point.city. If parsing throws, the exception is caught and 0 is
        // sent. For example, "12" gives 12, while "abc" or null gives 0.
        try {
            qq = Long.valueOf(point.city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        caidetailx.putExtra("id",qq );
        mapShowAllLocationActivity.startActivity(caidetailx);
    }
}
