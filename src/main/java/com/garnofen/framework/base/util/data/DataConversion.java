package com.garnofen.framework.base.util.data;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Byte, number and string conversions for the host packets. Numbers are written and read in
 * network byte order (high byte first), as the packet heads are built and parsed.
 */
public class DataConversion {

	private static final String HEX = "0123456789ABCDEF";

	public static short byteArr2Short(byte[] buf) {
		return byteArr2Short(buf, 0);
	}

	public static short byteArr2Short(byte[] buf, int offset) {
		// Masking stops the low byte from sign-extending. {0x01, 0x02} gives 258, and {0xFF, 0xFF}
		// gives -1.
		return (short) (((buf[offset] & 0xFF) << 8) | (buf[offset + 1] & 0xFF));
	}

	public static int byteArr2Int(byte[] buf) {
		// Only the first four bytes are read. {0x00, 0x00, 0x01, 0x00} gives 256.
		return ((buf[0] & 0xFF) << 24) | ((buf[1] & 0xFF) << 16)
				| ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF);
	}

	public static byte[] short2ByteArr(short value) {
		byte[] buf = new byte[2];
		short2ByteArr(value, buf, 0);
		return buf;
	}

	public static void short2ByteArr(short value, byte[] buf, int offset) {
		// 258 gives {0x01, 0x02}; the cast keeps the low 8 bits of each shift.
		buf[offset] = (byte) (value >> 8);
		buf[offset + 1] = (byte) value;
	}

	public static void int2ByteArr(int value, byte[] buf, int offset) {
		buf[offset] = (byte) (value >> 24);
		buf[offset + 1] = (byte) (value >> 16);
		buf[offset + 2] = (byte) (value >> 8);
		buf[offset + 3] = (byte) value;
	}

	public static int unsignedByte2Int(byte b) {
		// (byte) 0xF9 gives 249 instead of -7.
		return b & 0xFF;
	}

	/**
	 * "F920" gives {0xF9, 0x20}; an odd count of digits is read as if led by a 0.
	 */
	public static byte[] hex2Byte(String hex) {
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		// "ABC" becomes "0ABC" and gives 2 bytes, {0x0A, 0xBC}.
		byte[] buf = new byte[hex.length() / 2];
		hex2Byte(hex, buf, 0);
		return buf;
	}

	/**
	 * Decodes the hex string into buf from offset and returns the index after the last byte
	 * written.
	 */
	public static int hex2Byte(String hex, byte[] buf, int offset) {
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		for (int i = 0; i < hex.length(); i += 2) {
			// Each pair is parsed as 0..255 and cast to a byte. buf needs hex.length() / 2 free
			// places from offset.
			buf[offset++] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
		}
		// "F920" written at offset 3 returns 5.
		return offset;
	}

	/**
	 * Hex dump for the logs: 16 bytes a line, offset, hex bytes and the printable characters.
	 */
	public static String formatBinaryData(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int line = 0; line < data.length; line += 16) {
			String offset = Integer.toHexString(line).toUpperCase();
			// The offset is in hex and padded to 6 digits, so byte 32 starts a line with "000020:
			// ".
			sb.append(getZeroPrefixStr(offset, 6)).append(": ");
			StringBuffer text = new StringBuffer();
			for (int i = line; i < line + 16; i++) {
				if (i < data.length) {
					int b = data[i] & 0xFF;
					sb.append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0x0F)).append(' ');
					// Only 0x20..0x7E are shown as characters; every other byte shows as '.'.
					text.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
				} else {
					// The last line is padded with blanks so its text column lines up with full
					// lines.
					sb.append("   ");
				}
			}
			sb.append(' ').append(text).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Splits on every separator and keeps empty pieces, a trailing one included: "a||b|" gives
	 * "a", "", "b", "".
	 */
	public static Object[] separateStr(String str, char separator) {
		List<String> tokens = new ArrayList<String>();
		int start = 0;
		int pos;
		while ((pos = str.indexOf(separator, start)) != -1) {
			tokens.add(str.substring(start, pos));
			start = pos + 1;
		}
		// The piece after the last separator is always added, so "" gives one empty piece and "a|"
		// gives "a", "".
		tokens.add(str.substring(start));
		return tokens.toArray();
	}

	/**
	 * Writes str into len bytes of buf from offset. The option is an optional "-" (left-aligned,
	 * padded on the right; otherwise right-aligned) and the pad byte value, e.g. "-0".
	 */
	public static void str2ByteArr(byte[] buf, int offset, String str, int len, String option) {
		boolean left = option.startsWith("-");
		// The pad is a decimal byte value: "48" pads with '0' on the left, "-32" pads with spaces
		// on the right.
		int pad = Integer.parseInt(left ? option.substring(1) : option);
		if (left) {
			str2ByteArr2(buf, offset, str, len, pad);
			return;
		}
		// getBytes uses the platform charset, so the byte length of non-ASCII text depends on it.
		byte[] src = str == null ? new byte[0] : str.getBytes();
		int n = Math.min(src.length, len);
		for (int i = 0; i < len - n; i++) {
			buf[offset + i] = (byte) pad;
		}
		// Text that is too long keeps its last len bytes here: "12345" in 3 bytes gives "345". The
		// left-aligned form keeps "123".
		System.arraycopy(src, src.length - n, buf, offset + len - n, n);
	}

	/**
	 * Writes str left-aligned into len bytes of buf from offset, cut to len and padded with the
	 * byte value pad.
	 */
	public static void str2ByteArr2(byte[] buf, int offset, String str, int len, int pad) {
		byte[] src = str == null ? new byte[0] : str.getBytes();
		int n = Math.min(src.length, len);
		System.arraycopy(src, 0, buf, offset, n);
		for (int i = n; i < len; i++) {
			buf[offset + i] = (byte) pad;
		}
	}

	/**
	 * Pads str with leading zeros to len characters; a longer str is returned as it is.
	 */
	public static String getZeroPrefixStr(String str, int len) {
		StringBuffer sb = new StringBuffer();
		// "1F" padded to 6 gives "00001F".
		for (int i = str.length(); i < len; i++) {
			sb.append('0');
		}
		return sb.append(str).toString();
	}

	/**
	 * Text read from a host buffer one byte a character is decoded in the given Chinese charset.
	 * Text that already holds characters above 0xFF is returned unchanged.
	 */
	public static String toChinese(String str, String charset) {
		if (str == null) {
			return null;
		}
		for (int i = 0; i < str.length(); i++) {
			// Any character above 0xFF means the text is already decoded, so it is returned
			// unchanged.
			if (str.charAt(i) > 0xFF) {
				return str;
			}
		}
		try {
			// ISO-8859-1 turns each char back into its byte before decoding in charset. An unknown
			// charset name returns the input as it is.
			return new String(str.getBytes("ISO-8859-1"), charset);
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/**
	 * Decodes host text from the given Chinese charset, as toChinese does.
	 */
	public static String convertFromChinese(String str, String charset) {
		return toChinese(str, charset);
	}
}
