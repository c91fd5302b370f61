/*
 * Handles a tap on an area in the popup's grid. It marks the tapped item selected, caches the
 * chosen area under the popup's current type, shows the area's name, then closes the popup.
 */
package com.privira.pts.widget;

import android.view.View;
import android.widget.AdapterView;

import com.privira.pts.view.sortlistview.CityAreaItem;

class CityAreaItemListener implements AdapterView.OnItemClickListener {
	
	final CityAreaPopupWindow popup;
	
	CityAreaItemListener(CityAreaPopupWindow cityAreaPopupWindow) {
		this.popup = cityAreaPopupWindow;
	}

	/** 列表Item点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection is updated and redrawn first, so the highlight follows the tap even for
		// types that cache nothing.
		popup.areaAdapter.setSelectedIndex(position);
		popup.areaAdapter.notifyDataSetChanged();
		CityAreaItem item = (CityAreaItem) parent.getItemAtPosition(position);
		// Type 8 writes the caishang keys and type 7 writes the caiba keys (position, name, id).
		// Any other type stores nothing and only dismisses.
		if (popup.areaType == 8) {
			popup.ps.putInt2("caishang_area_position", position);// 采赏，缓存到caishang
			popup.ps.putString2("caishang_city_area", item.getName());
			popup.ps.putString2("caishang_city_id_area", item.getId());
			popup.areaText.setText(item.getName());
		} else if (popup.areaType == 7) {
			// 采吧，缓存到caiba
			popup.ps.putInt2("caiba_area_position", position);
			popup.ps.putString2("caiba_city_area", item.getName());
			popup.ps.putString2("caiba_city_id_area", item.getId());
			popup.areaText.setText(item.getName());
		}

		popup.dismiss();
	}

}
