package com.garnofen.framework.base.todiscard.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * A small HTTP proxy: one thread per browser connection. It reads the request ("GET
 * http://host:port/path HTTP/1.x" and its headers), opens the host that processHostName gives,
 * sends the request on with the path only, and copies the answer back until the host closes.
 * Subclasses change the log output (writeLog) or the host connected to (processHostName).
 */
public class HttpProxy extends Thread {

	/** Where the traffic is logged when logging is on. */
	public static PrintStream log = System.out;

	/** Whether the request headers and the answer go through writeLog. */
	public static boolean logging = false;

	/** Read time-out on both sockets, in milliseconds. */
	public static int timeout = 30000;

	protected Socket client;

	public HttpProxy(Socket client) {
		this.client = client;
	}

	/**
	 * Accepts connections on the port and runs each on a new instance of proxyClass (which takes
	 * the browser socket in its constructor); returns only when the server socket fails.
	 */
	public static void startProxy(int port, Class proxyClass) {
		ServerSocket server = null;
		try {
			// The constructor is looked up before binding, so a class without a (Socket)
			// constructor stops the proxy before the port opens.
			Constructor constructor = proxyClass.getConstructor(new Class[] { Socket.class });
			server = new ServerSocket(port);
			while (true) {
				// Each connection gets its own thread; the loop ends only by an exception.
				Socket socket = server.accept();
				((Thread) constructor.newInstance(new Object[] { socket })).start();
			}
		} catch (Exception e) {
			System.err.println("HttpProxy on port " + port + " stopped: " + e);
		} finally {
			if (server != null) {
				try { server.close(); } catch (IOException e) {}
			}
		}
	}

	/** Writes one byte of the traffic to the log; browser tells which side it came from. */
	public void writeLog(int c, boolean browser) throws IOException {
		log.write(c);
	}

	/** The host to connect to for this request; the host the browser named. */
	public String processHostName(String requestLine, String host, int port, Socket sock) {
		return host;
	}

	public void run() {
		Socket server = null;
		try {
			client.setSoTimeout(timeout);
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			String requestLine = readLine(in);
			String[] parts = requestLine.split(" ");
			// Only the absolute form is served. A request like "CONNECT host:443 HTTP/1.1" or "GET
			// /x HTTP/1.1" gets 400, and the finally block still closes the socket.
			if (parts.length != 3 || !parts[1].startsWith("http://")) {
				out.write("HTTP/1.0 400 Bad Request\r\n\r\nOnly absolute http:// requests are served\r\n".getBytes());
				return;
			}
			URL url = new URL(parts[1]);
			// A URL with no port uses 80.
			int port = url.getPort() == -1 ? 80 : url.getPort();
			String host = processHostName(requestLine, url.getHost(), port, client);
			String path = url.getFile().length() == 0 ? "/" : url.getFile();

			ByteArrayOutputStream request = new ByteArrayOutputStream();
			// The request line is rewritten to the path form and keeps the method and version.
			request.write((parts[0] + " " + path + " " + parts[2] + "\r\n").getBytes("ISO-8859-1"));
			int length = 0;
			String header;
			while ((header = readLine(in)).length() > 0) {
				// The name is the text before the first colon. A line without one gets an empty
				// name and is forwarded as it is.
				String name = header.indexOf(':') > 0 ? header.substring(0, header.indexOf(':')).trim() : "";
				if (name.equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(header.substring(header.indexOf(':') + 1).trim());
				}
				// Connection headers are dropped and replaced by "Connection: close", so the host
				// closes after its answer, which ends the copy loop below.
				if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection")
						&& !name.equalsIgnoreCase("Keep-Alive")) {
					request.write((header + "\r\n").getBytes("ISO-8859-1"));
				}
			}
			request.write("Connection: close\r\n\r\n".getBytes("ISO-8859-1"));
			// Exactly Content-Length body bytes are read. Without the header, no body is
			// forwarded.
			for (int i = 0; i < length; i++) {
				request.write(in.read());
			}
			if (logging) {
				for (byte b : request.toByteArray()) {
					// b & 0xFF gives 0..255, the same range read() returns for the answer bytes.
					writeLog(b & 0xFF, true);
				}
			}

			// The request is buffered whole before connecting. The host comes from
			// processHostName, but the port comes from the URL.
			server = new Socket(host, port);
			server.setSoTimeout(timeout);
			server.getOutputStream().write(request.toByteArray());
			server.getOutputStream().flush();
			InputStream answer = server.getInputStream();
			int c;
			// The answer is copied byte by byte, unparsed, until the host closes.
			while ((c = answer.read()) != -1) {
				out.write(c);
				if (logging) {
					writeLog(c, false);
				}
			}
			out.flush();
		} catch (IOException e) {
			if (logging) {
				log.println("HttpProxy: " + e);
			}
		} finally {
			try { client.close(); } catch (IOException e) {}
			if (server != null) {
				try { server.close(); } catch (IOException e) {}
			}
		}
	}

	/** One header line without its CR LF, in ISO-8859-1. */
	private static String readLine(InputStream in) throws IOException {
		StringBuffer line = new StringBuffer();
		int c;
		// Reading stops at LF and every CR is dropped. At end of stream, what was read is
		// returned, so a closed connection ends the header loop with "".
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}
}
