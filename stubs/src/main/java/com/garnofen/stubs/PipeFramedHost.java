// Stand-in helper for the bank's "length|code|body" socket back ends (BankTariff, ISA): the frame
// both adapters write and read, an 8-digit body length in bytes, the service code padded to 15
// characters, then the '|'-separated body.
package com.garnofen.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PipeFramedHost extends SocketHost {

	protected PipeFramedHost(String name, int port) {
		super(name, port);
	}

	/** The answer body for the request's service code and '|'-separated body fields. */
	protected abstract String answer(String code, String[] fields);

	protected void serve(InputStream in, OutputStream out) throws IOException {
		int length = Integer.parseInt(new String(readFully(in, 8), "US-ASCII"));
		String code = new String(readFully(in, 15), "UTF-8");
		String body = new String(readFully(in, length), "UTF-8");
		byte[] answer = answer(code.trim(), body.split("\\|", -1)).getBytes("UTF-8");
		out.write(String.format("%08d", answer.length).getBytes("US-ASCII"));
		out.write(code.getBytes("UTF-8"));
		out.write(answer);
	}

	/** "" for a missing field. */
	protected static String at(String[] fields, int i) {
		return i < fields.length ? fields[i] : "";
	}
}
