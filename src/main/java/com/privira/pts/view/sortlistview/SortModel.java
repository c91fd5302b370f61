package com.privira.pts.view.sortlistview;

/**
 * The same sorted-list row as CityAreaItem, under the name the region lists and ParseJson use.
 */
public class SortModel extends CityAreaItem {

	public void setHead_image(String headImage) {
		setIcon(headImage);
	}
}
