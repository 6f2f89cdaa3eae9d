// Stand-in for a bank back-end host reached over a socket: the common part of the stand-in hosts
// that answer one request per connection (credit card, YBT, SMSCS, CSP).
package com.garnofen.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A SocketHost answering one request per connection; the port is the HostPort of the connection
 * file on the class path (start()), or the one given (start(port), 0 for a free port).
 */
public abstract class StandInSocketHost extends SocketHost {

	private final String connCfgFile;

	protected StandInSocketHost(String connCfgFile) {
		super(null, 0);
		this.connCfgFile = connCfgFile;
	}

	/** Reads one request from in and writes its answer to out. */
	protected abstract void answer(InputStream in, OutputStream out) throws Exception;

	protected void serve(InputStream in, OutputStream out) throws IOException {
		try {
			answer(in, out);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public String start() throws IOException {
		return getClass().getSimpleName() + " on 127.0.0.1:" + start(configPort(connCfgFile));
	}

	/** Starts serving on the port; returns the port bound. */
	public int start(int port) throws IOException {
		listen(port);
		return port();
	}

	/** Reads a length prefix of the given number of ASCII decimal digits, then that many bytes. */
	protected static byte[] readDecimalFramed(InputStream in, int digits) throws IOException {
		byte[] head = new byte[digits];
		new DataInputStream(in).readFully(head);
		byte[] body = new byte[Integer.parseInt(new String(head, "US-ASCII"))];
		new DataInputStream(in).readFully(body);
		return body;
	}

	/** The body behind a length prefix of the given number of ASCII decimal digits. */
	protected static void writeDecimalFramed(OutputStream out, byte[] body, int digits) throws IOException {
		String length = String.valueOf(body.length);
		while (length.length() < digits) {
			length = "0" + length;
		}
		out.write(length.getBytes("US-ASCII"));
		out.write(body);
		out.flush();
	}
}
