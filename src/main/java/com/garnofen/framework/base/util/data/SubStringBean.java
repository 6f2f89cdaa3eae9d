/*
 * Truncates text to maxWidth units. A character taking two or more bytes in the default charset
 * counts as one unit, and two single-byte characters together count as one unit.
 */
package com.garnofen.framework.base.util.data;

public class SubStringBean {
	private String text;
	private int maxWidth = 0;
	private int charWidth = 0;
	private String result;

	public SubStringBean(String text, int maxWidth) {
		this.text = text;
		this.maxWidth = maxWidth;
	}

	public String subString(String ignore) {
		String tmp;
		for (int i = 0; i < text.length(); i++) {
			tmp = String.valueOf(text.charAt(i));
			if (tmp.getBytes().length >= 2)
				charWidth++;
			else if (tmp.getBytes().length == 1) {
				i++;
				charWidth++;
			}
		}
		result = text;
		// Example: maxWidth 2 on "abcdef" counts three units, so the result is "abcd...". Passing
		// "true" as ignore drops the ellipsis.
		if (maxWidth < charWidth) {
			result = "";
			for (int i = 0, j = 0; i < maxWidth; i++, j++) {
				tmp = String.valueOf(text.charAt(j));
				if (tmp.getBytes().length >= 2)
					result += tmp;
				else if (tmp.getBytes().length == 1) {
					result += tmp;
					j++;
					tmp = String.valueOf(text.charAt(j));
					result += tmp;
				}
			}
			if (ignore != null && ignore.equals("true"))
				result += "";
			else
				result += "...";
		}
		return result;
	}
}
