/*
 * Date helpers: pattern-based parsing that yields null on failure, and a minute difference that
 * treats an end earlier than the start as falling on the next day.
 */
package com.privira.pts.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static Date parseDate(String source, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			// A ParseException is swallowed, so unparseable input returns null rather than
			// throwing.
			date = sdf.parse(source);
		} catch (ParseException e) {
		}
		return date;
	}

	public static long minutesBetween(Date start, Date end) {
		long minutes = 0;
		if (start != null && end != null) {
			if (end.getTime() >= start.getTime()) {
				minutes = end.getTime() - start.getTime();
			} else if (end.getTime() < start.getTime()) {// 跨天
				// Adds one day, e.g. start 23:00 and end 01:00 on the same base day give 2 hours,
				// which becomes 120 minutes.
				minutes = end.getTime() + 24 * 3600 * 1000 - start.getTime();
			}

			minutes = Math.abs(minutes) / (60 * 1000);
		}
		return minutes;
	}
}
