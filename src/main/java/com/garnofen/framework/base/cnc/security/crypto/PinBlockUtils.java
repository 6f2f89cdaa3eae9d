/*
 * Builds and reads 8-byte PIN blocks and PAN fields for two layouts. Format 0 packs a length
 * nibble and PIN digits, pads with 0xF nibbles, and XORs the result with a PAN field taken from
 * the account number. Format 1 puts control nibble 1 and the length over bytes prefilled with
 * random or caller-supplied data, and no PAN is involved. The decoders turn the block back into
 * its string form, read the length from the first byte, and take that many characters after the
 * first two.
 */
package com.garnofen.framework.base.cnc.security.crypto;

/**
 * pin block utility method
 */
public class PinBlockUtils extends CryptoUtils {

	//
	// PIN functions
	//

	/**
	 * @param pin
	 * @return
	 */
	public static byte[] encodePINFormat0(String pin) {
		byte b[] = new byte[8];
		int i;

		// The cap is 14 because the seven bytes after the header hold 14 nibbles.
		b[0] = (byte) (pin.length() < 14 ? pin.length() : 14);
		b[0] = (byte) (b[0] & 0x0F);

		// Even positions set the high nibble and overwrite the byte; odd positions OR in the low
		// nibble. For "123456" the result is 06 12 34 56 FF FF FF FF.
		for (i = 0; i < 14 && i < pin.length(); i++) {
			if ((i % 2) == 0) {
				b[i / 2 + 1] = (byte) (asc_hex_tab[(int) pin.charAt(i)] << 4);
			} else {
				b[i / 2 + 1] |= (byte) (asc_hex_tab[(int) pin.charAt(i)] & 0x0F);
			}
		}

		// For an odd-length PIN the last digit has no partner, so its low nibble becomes F. For
		// example, "12345" makes b[3] = 0x5F.
		if ((i % 2) != 0) {
			b[i / 2 + 1] |= 0x0F;
		}

		// Rounds up to the first byte not holding PIN digits. Every byte from there to the end
		// becomes 0xFF.
		i = (i + 1) / 2 + 1;

		while (i < 8) {
			b[i++] = (byte) 0xFF;
		}

		return b;
	}

	/**
	 * @param pin
	 * @return
	 */
	public static byte[] encodePINFormat1(String pin) {
		byte b[] = new byte[8];
		int i;

		randomBlock(b);

		// 需要调整填充
		// 此处为运行正常则填充密码
		b[0] = (byte) (pin.length() < 14 ? pin.length() : 14);
		b[0] = (byte) (0x10 | (b[0] & 0x0F)); // format 1: control nibble 1, then the PIN length

		for (i = 0; i < 14 && i < pin.length(); i++) {
			if ((i % 2) == 0) {
				b[i / 2 + 1] = (byte) (asc_hex_tab[(int) pin.charAt(i)] << 4);
			} else {
				b[i / 2 + 1] |= (byte) (asc_hex_tab[(int) pin.charAt(i)] & 0x0F);
			}
		}

		return b;
	}

	/**
	 * @param pin
	 * @param source
	 * @return
	 */
	public static byte[] encodePINFormat1(String pin, String source) {
		byte b[] = new byte[8];
		int i;

		// The 16-character source fills the block first; the header and digits then overwrite only
		// the leading bytes.
		toBytesBlock(source, 0, b, 0, 16);

		// 需要调整填充
		// 此处为运行正常则填充密码
		b[0] = (byte) (pin.length() < 14 ? pin.length() : 14);
		b[0] = (byte) (0x10 | (b[0] & 0x0F)); // format 1: control nibble 1, then the PIN length

		for (i = 0; i < 14 && i < pin.length(); i++) {
			if ((i % 2) == 0) {
				b[i / 2 + 1] = (byte) (asc_hex_tab[(int) pin.charAt(i)] << 4);
			} else {
				b[i / 2 + 1] |= (byte) (asc_hex_tab[(int) pin.charAt(i)] & 0x0F);
			}
		}

		return b;
	}

	/**
	 * @param pan
	 * @return
	 */
	public static byte[] encodePAN(String pan) {
		byte b[] = new byte[8];
		// i is the index of the last digit, which is left out. A PAN of length 0 or 1 gives an
		// all-zero block.
		int i = pan.length() - 1;

		if (i <= 0) {
			return b;
		}

		StringBuffer str = new StringBuffer();

		str.append("0000");

		// rightmost 12 digits excluding the last one, left padded with 0
		for (int j = 0; j < 12; j++) {
			// For "4111111111111111", i = 15, so characters 3 to 14 are copied. For "123456",
			// seven zeros come first, followed by "12345".
			if (i + j < 12) {
				str.append('0');
			} else {
				str.append(pan.charAt(i - 12 + j));
			}
		}

		return toBytesBlock(str.toString());
	}

	/**
	 * @param pan
	 * @return
	 */
	public static byte[] encodeRight16PAN(String pan) {
		byte b[] = new byte[8];
		int i = pan.length();

		if (i <= 0) {
			return b;
		}

		StringBuffer str = new StringBuffer();

		// Shorter PANs are left-padded with zeros, and longer ones keep their last 16 characters.
		if (i < 16) {
			for (int j = 0; j < 16 - i; j++) {
				str.append('0');
			}

			str.append(pan);
		} else {
			str.append(pan.substring(i - 16));
		}

		return toBytesBlock(str.toString());
	}

	/**
	 * 获取16为右主账号信息，不足长度左补 0
	 * 
	 * @param pan
	 *            卡号
	 * @return 不足长度左补 0的16位卡号
	 */
	public static String getRight16PAN(String pan) {
		int i = pan.length();

		if (i <= 0) {
			return "0000000000000000";
		}

		StringBuffer str = new StringBuffer();

		if (i < 16) {
			for (int j = 0; j < 16 - i; j++) {
				str.append('0');
			}

			str.append(pan);
		} else {
			str.append(pan.substring(i - 16));
		}

		return str.toString();
	}

	/**
	 * @param pin
	 * @param pan
	 * @return
	 */
	public static String encodePINBlockFormat0(String pin, String pan) {
		return toStringBlock(xorBlock(encodePINFormat0(pin), encodePAN(pan)));
	}

	/**
	 * @param pinBlock
	 * @param pan
	 * @return
	 */
	public String decodePINBlockFormat0(String pinBlock, String pan) {
		byte b[] = new byte[8];

		// XOR with the same PAN field undoes the XOR done in encodePINBlockFormat0.
		b = xorBlock(toBytesBlock(pinBlock), encodePAN(pan));

		int len = b[0];

		if (len > 0) {
			return toStringBlock(b).substring(2, 2 + len);
		}

		return "";
	}

	/**
	 * @param pin
	 * @param source
	 * @return
	 */
	public String encodePINBlockFormat1(String pin, String source) {
		return toStringBlock(encodePINFormat1(pin, source));
	}

	/**
	 * @param pinBlock
	 * @param pan
	 */
	public void decodePINBlockFormat1(String pinBlock, String pan) {
		byte b[] = new byte[8];

		b = toBytesBlock(pinBlock);

		// The mask drops control nibble 1. For example, a header of 0x16 gives len 6.
		int len = b[0] & 0x0F;
		String clearPin = "";

		if (len > 0) {
			clearPin = toStringBlock(b).substring(2, 2 + len);
		}
	}

	/**
	 * @param pinBlock
	 * @return
	 */
	public String decodePINBlockFormat1(String pinBlock) {
		byte b[] = new byte[8];

		b = toBytesBlock(pinBlock);

		int len = b[0] & 0x0F;
		String clearPin = "";

		if (len > 0) {
			clearPin = toStringBlock(b).substring(2, 2 + len);
		}

		return clearPin;
	}

	/**
	 * Runs the helpers on empty, short, 16-digit and 18-digit PANs, and discards every result.
	 */
	public static void main(String[] args) {
		CryptoUtils util = new CryptoUtils();
		PinBlockUtils pinBlockUtils = new PinBlockUtils();

		getRight16PAN("");
		getRight16PAN("123456");
		getRight16PAN("4111111111111111");
		getRight16PAN("012345678901234567");

		pinBlockUtils.decodePINBlockFormat0(encodePINBlockFormat0("",
				"4111111111111111"), "4111111111111111");
		pinBlockUtils.decodePINBlockFormat0(encodePINBlockFormat0(
				"123456", "4111111111111111"), "4111111111111111");
		pinBlockUtils.decodePINBlockFormat0(encodePINBlockFormat0(
				"123456", ""), "");
		pinBlockUtils.decodePINBlockFormat0(encodePINBlockFormat0(
				"1234", "012345678901234567"), "012345678901234567");
		pinBlockUtils.decodePINBlockFormat0(encodePINBlockFormat0(
				"123456", "012345678901234567"), "012345678901234567");
	}
}
