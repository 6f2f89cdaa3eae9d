// Stand-in for the local TPM platform that TpmAdapter calls: a 40-byte head (4-byte
// big-endian function number, branch, clerk, reserved), then the function's fixed-width fields;
// the answer is a 7-byte return code.
package com.garnofen.stubs.qdrh;

import com.garnofen.stubs.SocketHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Function 83 binds a mobile number to an identity card: fields IdNo (21 bytes), Mobile (11),
 * BranchCode (5). It answers 0000000 when the mobile number is 11 digits and the card number is
 * given, 0000012 for a bad mobile number, 0000013 for a missing card number; other functions
 * 0000099 (their fields are not read).
 */
public class StandInTpmHost extends SocketHost {

	public StandInTpmHost(int port) {
		super("TPM host", port);
	}

	protected void serve(InputStream in, OutputStream out) throws IOException {
		int function = ByteBuffer.wrap(readFully(in, 40)).getInt();
		String code = "0000099";
		if (function == 83) {
			String idNo = text(readFully(in, 21));
			String mobile = text(readFully(in, 11));
			readFully(in, 5);
			code = idNo.length() == 0 ? "0000013" : mobile.matches("[0-9]{11}") ? "0000000" : "0000012";
		}
		out.write(code.getBytes("US-ASCII"));
	}

	private static String text(byte[] field) throws IOException {
		return new String(field, "UTF-8").replace("\0", "").trim();
	}
}
