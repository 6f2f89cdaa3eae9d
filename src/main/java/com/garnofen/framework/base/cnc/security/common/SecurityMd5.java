/*
 * Computes message digests and converts between bytes and lowercase hex text: dataDigest hashes a
 * string with a named MessageDigest algorithm and hex-encodes it through bytesToHexString, while
 * hexString2Bytes decodes each character pair through uniteBytes.
 */
package com.garnofen.framework.base.cnc.security.common;

import java.security.MessageDigest;

public class SecurityMd5 {

	public String dataDigest(String methord, String content) {
		String messageDigest;

		try {
			// Uses the platform default charset; any failure, such as an unknown algorithm name,
			// is printed and gives null.
			byte[] b = content.getBytes();
			MessageDigest md = MessageDigest.getInstance(methord);
			md.update(b);
			messageDigest = bytesToHexString(md.digest());
			return messageDigest;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public byte[] hexString2Bytes(String hexString) {
		byte[] bytes = null;

		try {
			bytes = new byte[hexString.length() / 2];
			byte b1, b2;
			b1 = b2 = '0';

			byte[] hex = hexString.getBytes();
			for (int i = 0; i < bytes.length; i++) {
				b1 = hex[i * 2];
				b2 = hex[i * 2 + 1];
				bytes[i] = uniteBytes(b1, b2);
			}
			return bytes;

		} catch (Exception e) {

			return null;
		}

	}

	// Combines two hex digit characters into one byte (high nibble, low nibble)
	public byte uniteBytes(byte high, byte low) {
		
		Byte b0 = Byte.decode("0x" + new String(new byte[] { high }));
		b0 = Byte.valueOf((byte) (b0.byteValue() << 4));
		Byte b1 = Byte.decode("0x" + new String(new byte[] { low }));
		// Example: '3' and 'a' give 0x30 | 0x0a = 0x3a; a non-hex character makes Byte.decode
		// throw, which hexString2Bytes turns into null.
		byte united = (byte) (b0 | b1.byteValue());
		return united;

	}

	public String bytesToHexString(byte[] bytes) {
		StringBuffer bt = new StringBuffer(bytes.length);

		for (int i = 0; i < bytes.length; i++) {

			// Masking to 0..255 avoids negative values, and single-digit results get a leading 0,
			// so 0x0f becomes "0f".
			String bitStr = Integer.toHexString(bytes[i] & 0xFF);

			if (bitStr.length() < 2) {
				bt.append(0);
			}

			bt.append(bitStr);

		}

		return bt.toString();
	}
	
	public static void main(String[] args) {
		
		 new SecurityMd5().dataDigest("MD5", "00000000001888888");
			long chaonow = System.currentTimeMillis();
			new Long(chaonow);
			

	}
	
}
