package com.privira.pts.tools;

import java.util.regex.Pattern;

/**
 * Checks for an 11-digit mobile number that starts with 1.
 */
public class PhoneUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number).matches();
	}

	public static boolean isPhoneNumber(String number) {
		return isMobileNumber(number);
	}
}
