// Stand-in helper for the bank's socket back ends: the listening side every socket stand-in host
// shares (one thread per connection on 127.0.0.1), and the port from a connection file.
package com.garnofen.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Accepts connections on 127.0.0.1 and hands each to {@link #serve}; after the answer it stops
 * sending and reads what the client still sends until it closes, so the client reads the whole
 * answer. Port 0 takes a free port ({@link #port()} tells which).
 */
public abstract class SocketHost implements StandInHosts.Host {

	private final String name;
	private ServerSocket server;
	private int port;

	/** A null name is the class's simple name. */
	protected SocketHost(String name, int port) {
		this.name = name != null ? name : getClass().getSimpleName();
		this.port = port;
	}

	/** Reads one request from in and writes the answer to out. */
	protected abstract void serve(InputStream in, OutputStream out) throws IOException;

	public String start() throws IOException {
		listen(port);
		return name + " on 127.0.0.1:" + port;
	}

	/** Starts accepting on the port (0: a free one, see {@link #port()}). */
	protected void listen(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.port = server.getLocalPort();
		Thread acceptor = new Thread(name) {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						Thread worker = new Thread(name + " connection") {
							public void run() {
								handle(socket);
							}
						};
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private void handle(Socket socket) {
		try {
			socket.setSoTimeout(30000);
			serve(socket.getInputStream(), socket.getOutputStream());
			socket.getOutputStream().flush();
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			while (in.read() != -1) {
				// the client closes after reading the answer
			}
		} catch (IOException e) {
			System.err.println(name + ": " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// gone
			}
		}
	}

	public int port() {
		return port;
	}

	public void stop() throws IOException {
		server.close();
	}

	/** Exactly n bytes from in. */
	protected static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		int got = 0;
		while (got < n) {
			int r = in.read(b, got, n - got);
			if (r < 0) {
				throw new IOException("stream ended after " + got + " of " + n + " bytes");
			}
			got += r;
		}
		return b;
	}

	/** Everything until the client stops sending. */
	protected static byte[] readToEnd(InputStream in) throws IOException {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int r;
		while ((r = in.read(b)) != -1) {
			all.write(b, 0, r);
		}
		return all.toByteArray();
	}

	/** A key of a properties file on the class path (the program's target/classes). */
	public static String config(String file, String key) {
		Properties p = new Properties();
		try {
			InputStream in = SocketHost.class.getClassLoader().getResourceAsStream(file);
			if (in == null) {
				throw new IllegalStateException(file + " is not on the class path");
			}
			p.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(file + ": " + e, e);
		}
		return p.getProperty(key).trim();
	}

	public static int configPort(String file) {
		return Integer.parseInt(config(file, "HostPort"));
	}
}
