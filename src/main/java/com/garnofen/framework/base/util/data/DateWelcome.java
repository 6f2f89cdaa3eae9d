/*
 * Builds display text from a java.util.Date. dateString delegates to FormattedTime with the given
 * pattern number, weekString maps the day of the week to a name, and welcomeString picks a
 * greeting from the hour.
 */
package com.garnofen.framework.base.util.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateWelcome {

	public DateWelcome() {
	}

	/**
	 * 按指定格式把日期转换成字符串
	 * 
	 * @param date
	 *            日期
	 * @param kind
	 *            格式，见 FormattedTime
	 * @return 格式化后的日期字符串
	 */

	public String dateString(Date date, int kind) {
		String datestring = "";
		datestring = new FormattedTime(date, kind).toString();
		return datestring;
	}

	public String weekString(Date date) {
		String weeks = "";
		// getDay returns 0 for Sunday through 6 for Saturday, so every value has a case.
		switch (date.getDay()) {
		case 1:
			weeks = "星期一";
			break;
		case 2:
			weeks = "星期二";
			break;
		case 3:
			weeks = "星期三";
			break;
		case 4:
			weeks = "星期四";
			break;
		case 5:
			weeks = "星期五";
			break;
		case 6:
			weeks = "星期六";
			break;
		case 0:
			weeks = "星期日";
			break;
		}
		return weeks;
	}

	/**
	 * 根据传入时间的小时数返回问候语
	 * 
	 * @param date
	 * @return 问候语，如：上午好!
	 */
	public String welcomeString(Date date) {
		String welcome = "";
		SimpleDateFormat simpleDate = new SimpleDateFormat("HH");
		String s = simpleDate.format(date);
		int hours = Integer.parseInt(s);
		// Each block tests a half-open hour range and the ranges do not overlap, so exactly one
		// assignment runs for hours 0 to 23. For example, hour 12 matches only the 12-to-13 block.
		if (0 == hours || 0 < hours) {
			if (hours < 6) {
				welcome = "凌晨好!";
			}
		}
		if (6 == hours || 6 < hours) {
			if (hours < 12) {
				welcome = "上午好!";
			}
		}
		if (12 == hours || 12 < hours) {
			if (hours < 13) {
				welcome = "中午好!";
			}
		}
		if (13 == hours || 13 < hours) {
			if (hours < 18) {
				welcome = "下午好!";
			}
		}
		if (18 == hours || 18 < hours) {
			if (hours < 21) {
				welcome = "晚上好!";
			}
		}
		if (21 == hours || 21 < hours) {
			if (hours < 24) {
				welcome = "夜里好!";
			}
		}

		return welcome;
	}
}
