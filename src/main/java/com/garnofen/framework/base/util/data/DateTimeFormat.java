/*
 * Validates and converts dash-separated year-month-day strings. isValid splits the trimmed text
 * into three integer parts and passes them to checkYearMonthDate, which checks the ranges and each
 * month's day limit, using isRunNian for February. getDate calls isValid first and builds a
 * java.sql.Date only from text that passes.
 */
package com.garnofen.framework.base.util.data;

import java.sql.Date;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DateTimeFormat {
	public DateTimeFormat() {

	}

	public static boolean isValid(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim();
		StringTokenizer stringtokenizer = new StringTokenizer(str, "-");
		String as[] = new String[3];
		int i = 0;
		// A fourth token overflows the three-slot array and is rejected here. With fewer than
		// three tokens the empty slots stay null, parseInt throws NumberFormatException, and false
		// is returned as well.
		try {
			while (stringtokenizer.hasMoreTokens()) {
				as[i++] = stringtokenizer.nextToken();
			}
		} catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
			return false;
		}
		String s1 = as[0];
		String s2 = as[1];
		String s3 = as[2];
		int j = 0;
		int k = 0;
		int l = 0;
		try {
			j = Integer.parseInt(s1);
			k = Integer.parseInt(s2);
			l = Integer.parseInt(s3);
		} catch (NumberFormatException numberformatexception) {
			return false;
		}
		return checkYearMonthDate(j, k, l);
	}

	public static Date getDate(String dates) {
		if (!isValid(dates)) {
			return null;
		}
		dates = dates.trim();
		StringTokenizer st = new StringTokenizer(dates, "-");
		String as[] = new String[3];
		int k = 0;
		while (st.hasMoreTokens()) {
			as[k++] = st.nextToken();
		}
		String s1 = as[0];
		String s2 = as[1];
		String s3 = as[2];
		int i = 0;
		int j = 0;
		int l = 0;
		i = Integer.parseInt(s1);
		j = Integer.parseInt(s2);
		l = Integer.parseInt(s3);
		// The Calendar starts at the current moment, so the time of day is kept. MONTH is
		// zero-based, hence j - 1.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, i);
		calendar.set(Calendar.MONTH, j - 1);
		calendar.set(Calendar.DATE, l);
		Date date = new Date(calendar.getTimeInMillis());
		return date;
	}

	public static boolean isRunNian(int i) {
		if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean checkYearMonthDate(int year, int month, int day) {

		Hashtable ht = new Hashtable();
		if (year < 1 || year > 3000) {
			return false;
		}

		if (month < 1 || month > 12) {
			return false;
		}
		if (day < 1 || day > 31) {
			return false;
		}

		ht.put("1", "31");
		ht.put("3", "31");
		ht.put("4", "30");
		ht.put("5", "31");
		ht.put("6", "30");
		ht.put("7", "31");
		ht.put("8", "31");
		ht.put("9", "30");
		ht.put("10", "31");
		ht.put("11", "30");
		ht.put("12", "31");

		if (isRunNian(year)) {
			ht.put("2", "29");
		} else {
			ht.put("2", "28");
		}

		// The month's day limit is looked up by its string key: month 4 with day 31 finds the
		// limit "30" and fails. February gets 29 only in years that isRunNian accepts.
		if (day > Integer.parseInt((String) ht.get(String.valueOf(month)))) {
			return false;
		}

		return true;
	}

}
