/*
 * Plans a route between MapNavigationActivity's startNode and endNode for the chosen travel mode.
 * button21 starts a driving search and button23 a walking search, each after removing any overlay
 * already on the map. Any other id does nothing.
 */
package com.privira.pts.activity;

import android.widget.RadioGroup;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

class RouteTypeCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final MapNavigationActivity mapNavigationActivity;

    RouteTypeCheckListener(MapNavigationActivity mapNavigationActivity) {
        this.mapNavigationActivity = mapNavigationActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Both nodes must exist. If either is null, a toast shows, no search starts and the old
        // overlay stays on the map.
        if ((mapNavigationActivity.startNode == null) || (mapNavigationActivity.endNode == null)) {
            mapNavigationActivity.toast("获取起始或终点位置失败!");
            return;
        }
        switch (checkedId) {
            default:
                break;
            case R.id.button21://汽车
                if (mapNavigationActivity.overlay != null) {
                    mapNavigationActivity.overlay.removeFromMap();
                }
                // The route search is asynchronous; this call only starts it.
                mapNavigationActivity.routeSearch.drivingSearch(new DrivingRoutePlanOption().from(mapNavigationActivity.startNode).to(mapNavigationActivity.endNode));
                break;
            case R.id.button23://步行
                if (mapNavigationActivity.overlay != null) {
                    mapNavigationActivity.overlay.removeFromMap();
                }
                mapNavigationActivity.routeSearch.walkingSearch(new WalkingRoutePlanOption().from(mapNavigationActivity.startNode).to(mapNavigationActivity.endNode));
                break;
        }

    }
}
