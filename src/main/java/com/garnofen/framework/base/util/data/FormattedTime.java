/*
 * Formats a calendar in one of four patterns, numbered 0 to 3, and parses strings back into dates.
 * Each constructor copies the calendar through setDate and clamps the pattern through setPattern.
 * toString then reads the date fields and pads them with checkNumber in patterns 0 and 1.
 * formartDate parses separately with SimpleDateFormat.
 */
package com.garnofen.framework.base.util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormattedTime {

	Calendar date;
	int pattern = 0;

    // 设置日历
    public void setDate(Calendar date) {
        // Cloning keeps later changes to the caller's calendar out of this object. getDate, by
        // contrast, returns the held calendar itself.
        this.date = (Calendar) date.clone();
    }

    // 返回日历
    public Calendar getDate() {
        return this.date;
    }

    // 设置格式
    // 0 yyyy-MM-dd
    // 1 yyyy-MM-dd HH:mm:ss
    // 2 yyyy年M月d日
    // 3 yyyy年M月d日 H:m:s
    public void setPattern(int pattern) {
        if (pattern < 0 || pattern > 3)
            pattern = 0;
        this.pattern = pattern;
    }

    public FormattedTime(int pattern) {
        this.setDate(Calendar.getInstance());
        this.setPattern(pattern);
    }

    public FormattedTime(Calendar date, int pattern) {
        this.setDate(date);
        this.setPattern(pattern);
    }

    // 缺省默认为0模式
    public FormattedTime() {
        this(Calendar.getInstance(), 0);
    }

    public FormattedTime(java.util.Date date, int pattern) {
    	Calendar c = Calendar.getInstance();
    	c.setTime(date);
        this.setDate(c);
        this.setPattern(pattern);
    }

    // 输出日期
    @Override
    public String toString() {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        int hours = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);
        int second = date.get(Calendar.SECOND);
        String returnstr = "";

        switch (pattern) {
        case 0:
            returnstr = year + "-" + checkNumber(month)
                    + month + "-" + checkNumber(day) + day;
            break;
        case 1:
            returnstr = year + "-"
                    + checkNumber(month) + month + "-" + checkNumber(day)
                    + day + " " + checkNumber(hours) + hours + ":"
                    + checkNumber(minute) + minute + ":"
                    + checkNumber(second) + second;
            break;
        case 2:
            returnstr = year + "年" + month + "月" + day
                    + "日";
            break;
        case 3:
            returnstr = year + "年" + month + "月" + day
					+ "日" + " " + hours + ":" + minute + ":" + second;
            break;
        }
        
        return returnstr;
    }

    // 检查数字，如果数字小于10前面加0
    public String checkNumber(int number) {
        String returnstr = "";
        // Returns only the prefix, not the number; callers append the number after it. So 7
        // becomes "0" + 7 = "07", and 12 gets an empty prefix.
        if (number < 10) {
            returnstr = "0";
        }
        return returnstr;
    }

    
    
    
    public static Date formartDate(int style, String d) {// 0:yyyy-MM-dd还回
    	String pattern = "yyyy-MM-dd";
    	switch (style) { // 定义 pattern文本对象
    	// The octal char literals '\00' and '\001' equal 0 and 1, so style 0 selects the date
    	// pattern and style 1 the date-time pattern.
    	case '\00':
    		pattern = "yyyy-MM-dd";
			break;
		case '\001':
			pattern = "yyyy-MM-dd HH:mm:ss";
			break;
		default:
			pattern = "yyyy-MM-dd";
			break;
		}
        //做一个非空的判断
        if(d == null || d.trim().length() == 0)
        	d = (new FormattedTime(1)).toString();
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
        Date date = null;
        // 格式化实现
        try {
			date = simpledateformat.parse(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
    }
}
