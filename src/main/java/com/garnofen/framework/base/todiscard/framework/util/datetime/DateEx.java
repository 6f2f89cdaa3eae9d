package com.garnofen.framework.base.todiscard.framework.util.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The moment the object is made, as text.
 */
public class DateEx {

	/**
	 * The moment is fixed at construction, so both getters format the same instant however long
	 * the object is kept.
	 */
	private Date date = new Date();

	/**
	 * "yyyyMMdd", used for day file names.
	 */
	public String getDateStrSimple() {
		// A new formatter is made on each call because SimpleDateFormat must not be shared between
		// threads.
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	public String getTimeStrFull() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
