package com.garnofen.framework.base.util.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateBean {

	/**
	 * The current date and time in the given SimpleDateFormat pattern, e.g. "yyyyMMdd".
	 */
	public static String getDate(String pattern) {
		// A new SimpleDateFormat per call, since one instance must not be shared between threads.
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
