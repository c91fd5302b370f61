package com.privira.pts.view.sortlistview;

import java.util.Comparator;

/**
 * Orders rows by their sort letter, A to Z, with "#" last. Rows under one letter keep their order.
 */
public class PinyinComparator implements Comparator<CityAreaItem> {

	public int compare(CityAreaItem o1, CityAreaItem o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
