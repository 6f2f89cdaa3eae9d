/*
 * Holds static string helpers for charset re-decoding, SQL quote escaping and a minimal email
 * check.
 */
package com.garnofen.framework.base.util.data;

public class StringFormat {
	/**
	 * 把输入的字符串转换成对应简体汉字编码的字串
	 * 
	 * @param s
	 *            字符串
	 * @return 返回值
	 */
	public static String getGBString(String s) {
		String temp = "";
		try {
			// Takes the ISO-8859-1 bytes of s and decodes them in the platform default charset.
			// Any exception, including one from null input, leaves the empty string.
			byte tempB[] = s.getBytes("ISO-8859-1");
			temp = new String(tempB);
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * 把输入的字符串中存在的"'"符号转译成可以保存入数据库的标准符号
	 * 
	 * @param s
	 *            字符串
	 * @return 返回值
	 */
	public static String getSQLString(String s) {
		StringBuffer strBuf = new StringBuffer(s);
		int index = 0;
		index = strBuf.indexOf("'", 0);
		while (index >= 0) {
			strBuf.replace(index, index + 1, "''");
			// The search resumes at index + 2 to step past the doubled quote just written, so
			// "a'b" becomes "a''b".
			index = strBuf.indexOf("'", index + 2);
		}
		return strBuf.toString();
	}

	public static boolean checkEmailFormat(String checkemail) {
		if(checkemail==null){
			return false;
		}
		for (int i = 0; i < checkemail.length(); i++) {
			if ('@' == checkemail.charAt(i))
				return true;
		}
		return false;
	}
}
