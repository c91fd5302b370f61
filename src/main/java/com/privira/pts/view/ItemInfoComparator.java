/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position, subtracting positions so that
 * the smaller position sorts first.
 */
package com.privira.pts.view;

import java.util.Comparator;

class ItemInfoComparator implements Comparator {
	public int compare(Object obj1, Object obj2) {
		return this.compareItems((VerticalViewPager.ItemInfo) obj1, (VerticalViewPager.ItemInfo) obj2);
	}

	public int compareItems(VerticalViewPager.ItemInfo info1, VerticalViewPager.ItemInfo info2) {
		return info1.position - info2.position;
	}
}
