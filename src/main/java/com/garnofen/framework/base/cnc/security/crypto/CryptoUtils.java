/*
 * Static helpers for block cryptography code: hex text to bytes and back through a lookup table
 * filled once at class load, XOR of two blocks, random blocks from one shared SecureRandom, and
 * big-endian spreading of ints into bytes, which is the one instance method.
 */
package com.garnofen.framework.base.cnc.security.crypto;

import java.security.SecureRandom;

/**
 * 密码运算的公共方法：十六进制串与字节块互转、字节块异或、随机块、整数展开为字节。
 */
public class CryptoUtils {

	/**
	 * 按字符编码取十六进制字符的值：'0'-'9'、'A'-'F'、'a'-'f' 取 0-15，其它字符取 0。
	 */
	public static byte[] asc_hex_tab = new byte[256];

	private static SecureRandom secureRandom = new SecureRandom();

	static {
		for (int i = 0; i < 10; i++) {
			asc_hex_tab['0' + i] = (byte) i;
		}
		for (int i = 0; i < 6; i++) {
			asc_hex_tab['A' + i] = (byte) (10 + i);
			asc_hex_tab['a' + i] = (byte) (10 + i);
		}
	}

	/**
	 * 用随机字节填满 b。
	 */
	public static void randomBlock(byte[] b) {
		secureRandom.nextBytes(b);
	}

	/**
	 * 十六进制串转字节块，如 "0A1B" 得到 {0x0A, 0x1B}。
	 */
	public static byte[] toBytesBlock(String hex) {
		// A string of odd length drops its last character, so "ABC" gives one byte, 0xAB.
		byte[] b = new byte[hex.length() / 2];
		toBytesBlock(hex, 0, b, 0, b.length * 2);
		return b;
	}

	/**
	 * 把 hex 从 hexOffset 起的 hexLength 个十六进制字符，两两一字节写入 b 的 offset 处。
	 */
	public static void toBytesBlock(String hex, int hexOffset, byte[] b, int offset, int hexLength) {
		// A character code above 255 indexes past the 256-entry table and throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i + 1 < hexLength; i += 2) {
			int high = asc_hex_tab[hex.charAt(hexOffset + i)];
			int low = asc_hex_tab[hex.charAt(hexOffset + i + 1)];
			b[offset + i / 2] = (byte) ((high << 4) | low);
		}
	}

	/**
	 * 字节块转大写十六进制串，如 {0x0A, 0x1B} 得到 "0A1B"。
	 */
	public static String toStringBlock(byte[] b) {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// The mask keeps the high nibble positive: byte 0xF0 is -16, the shift gives -1, and
			// the mask gives 15, which is written as F.
			str.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0x0F, 16)));
			str.append(Character.toUpperCase(Character.forDigit(b[i] & 0x0F, 16)));
		}
		return str.toString();
	}

	/**
	 * 两个字节块逐字节异或，结果长度取较短者。
	 */
	public static byte[] xorBlock(byte[] a, byte[] b) {
		byte[] r = new byte[Math.min(a.length, b.length)];
		for (int i = 0; i < r.length; i++) {
			r[i] = (byte) (a[i] ^ b[i]);
		}
		return r;
	}

	/**
	 * 把 ints 从 intOffset 起的 intCount 个整数按高位在前展开到 bytes 的 byteOffset 处。
	 */
	public void spreadIntsToBytes(int[] ints, int intOffset, byte[] bytes, int byteOffset, int intCount) {
		for (int i = 0; i < intCount; i++) {
			int v = ints[intOffset + i];
			// The target needs 4 * intCount free bytes from byteOffset on, and 0x01020304 becomes
			// 01 02 03 04.
			bytes[byteOffset++] = (byte) (v >>> 24);
			bytes[byteOffset++] = (byte) (v >>> 16);
			bytes[byteOffset++] = (byte) (v >>> 8);
			bytes[byteOffset++] = (byte) v;
		}
	}
}
