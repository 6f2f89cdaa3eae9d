/*
 * Formats the given date in the default time zone with a new formatter per call, since
 * SimpleDateFormat is not thread-safe.
 */
package com.garnofen.framework.base.util.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss", e.g. 2024-02-29 14:05:09.
	 */
	public static String changeDateToString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
