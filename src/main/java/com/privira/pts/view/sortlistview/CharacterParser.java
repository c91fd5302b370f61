package com.privira.pts.view.sortlistview;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音: every run of Chinese characters becomes its pinyin, lower case, without tone marks
 * and without spaces ("北京" gives "beijing"); other characters are kept as they are.
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * A whole run is transliterated at once, so a character read two ways takes the reading its
	 * neighbours give it ("重庆" gives "chongqing").
	 */
	public String getSpelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		int start = -1;
		for (int i = 0; i <= chs.length(); i++) {
			boolean han = i < chs.length()
					&& Character.UnicodeScript.of(chs.charAt(i)) == Character.UnicodeScript.HAN;
			if (han) {
				if (start < 0) {
					start = i;
				}
			} else {
				if (start >= 0) {
					buffer.append(transliterator.transliterate(chs.substring(start, i)).replace(" ", "").toLowerCase());
					start = -1;
				}
				if (i < chs.length()) {
					buffer.append(chs.charAt(i));
				}
			}
		}
		return buffer.toString();
	}

	public String getSelling(String chs) {
		return getSpelling(chs);
	}

	public String getPinyin(String chs) {
		return getSpelling(chs);
	}

	public String toPinyin(String chs) {
		return getSpelling(chs);
	}
}
