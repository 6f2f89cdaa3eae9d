/*
 * Re-decodes strings between charsets, returning the input unchanged if the conversion throws.
 */
package com.garnofen.framework.base.util.data;

public class StringUtil {
	public static String toGBK(String s) {
		try {
			s = new String(s.getBytes("8859_1"), "GBK");
		} catch (Exception ex) {
		}
		return s;
	}

	public static String toUTF8(String s) {
		try {
			s = new String(s.getBytes("gbk"), "utf-8");
		} catch (Exception ex) {
		}
		return s;
	}
}
