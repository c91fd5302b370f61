// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.util.AndroidEmoji (not served by any registry): only the members this app calls.
package io.rong.imkit.util;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * The SDK draws emoji as images; this plain stand-in leaves them as the characters they are.
 */
public class AndroidEmoji {

	public static CharSequence ensure(String text) {
		return new SpannableString(text);
	}

	public static void ensure(Spannable text) {
	}
}
