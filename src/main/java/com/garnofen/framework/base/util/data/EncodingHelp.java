/*
 * Holds static string encoding helpers. The two codepage methods return their argument unchanged.
 */
package com.garnofen.framework.base.util.data;

import java.io.UnsupportedEncodingException;

public class EncodingHelp {

	public static String encoding(String source, String scode, String gcode) {
		// Re-decodes the bytes of source in charset scode as charset gcode. An unknown charset
		// name prints the stack trace and yields null.
		try {
			return new String(source.getBytes(scode), gcode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encodingDatabaseCodepage(String tempgetsource) {
		return tempgetsource;
	}

	public static String encodingSqlCodepage(String tempgetsource) {
		return tempgetsource;
	}

	/**
	 * 把大于 0xFF 的字符按 Utf-8 字节编码成 %XX 形式，其余字符保持不变
	 */
	public static String toUtf8String(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8");
				} catch (Exception ex) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Bytes are signed, so negative values are shifted into the range 0 to 255
					// before hex formatting. For example, -28 becomes 228 and is written %E4.
					if (k < 0)
						k = 256 + k;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

}
