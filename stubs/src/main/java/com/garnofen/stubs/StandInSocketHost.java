// Stand-in for a bank back-end host reached over a socket: the common part of the stand-in hosts
// that answer one request per connection (credit card, YBT, SMSCS, CSP).
package com.garnofen.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Listens on 127.0.0.1; on each connection reads one request, writes the answer, closes its side
 * and waits for the client to close. The port is the HostPort of the connection file on the class
 * path (start()), or the one given (start(port), 0 for a free port).
 */
public abstract class StandInSocketHost implements StandInHosts.Host, Runnable {

	private final String connCfgFile;

	private ServerSocket server;

	protected StandInSocketHost(String connCfgFile) {
		this.connCfgFile = connCfgFile;
	}

	/** Reads one request from in and writes its answer to out. */
	protected abstract void answer(InputStream in, OutputStream out) throws Exception;

	public String start() throws Exception {
		Properties cfg = new Properties();
		InputStream in = getClass().getResourceAsStream("/" + connCfgFile);
		try {
			cfg.load(in);
		} finally {
			in.close();
		}
		return getClass().getSimpleName() + " on 127.0.0.1:" + start(Integer.parseInt(cfg.getProperty("HostPort").trim()));
	}

	/** Starts serving on the port; returns the port bound. */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this, getClass().getSimpleName());
		thread.setDaemon(true);
		thread.start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				try {
					socket.setSoTimeout(10000);
					answer(socket.getInputStream(), socket.getOutputStream());
					socket.shutdownOutput();
					// what the client sent past the request (a line end) is read, so the close is clean
					while (socket.getInputStream().read() != -1) {
					}
				} finally {
					socket.close();
				}
			} catch (Exception e) {
				if (!server.isClosed()) {
					e.printStackTrace();
				}
			}
		}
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
