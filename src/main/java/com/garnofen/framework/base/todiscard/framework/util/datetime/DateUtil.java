/*
 * Formats the current clock in the default time zone with a new SimpleDateFormat per call, because
 * that class is not thread-safe.
 */
package com.garnofen.framework.base.todiscard.framework.util.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Today as "yyyyMMdd".
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * Now as "HHmmss".
	 */
	public static String getTime() {
		return new SimpleDateFormat("HHmmss").format(new Date());
	}
}
