/*
 * Runs HttpProxy, SubHttpProxy and ClientConnectionHandler on a single connection each, all on the
 * test thread. exchange() connects and sends the request first; the handler's accept() then takes
 * the waiting connection, and run() reads bytes that are already there. The answer is read
 * afterwards until the handler's side closes. The proxy tests change HttpProxy's static log and
 * logging fields and set them back in finally. The file-server tests serve from the working
 * directory and check status lines, headers and the 404 page.
 */
package com.garnofen.framework.base.todiscard.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** SubHttpProxy over HttpProxy, and the file server's connection handler. */
public class ProxyToolsTest {

	/** Sends raw text on a new connection to the port and reads the whole answer. */
	private static String exchange(ServerSocket server, Runnable handler, String request) throws Exception {
		Socket socket = new Socket("127.0.0.1", server.getLocalPort());
		socket.setSoTimeout(10000);
		socket.getOutputStream().write(request.getBytes("ISO-8859-1"));
		// Runs on this thread: the connect has already completed through the server's backlog, so
		// accept() in the handler returns at once.
		handler.run();
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		int c;
		// Reads to end of stream, so the handler must close its side; otherwise the 10 s timeout
		// ends the read with an exception.
		while ((c = in.read()) != -1) {
			answer.write(c);
		}
		socket.close();
		// ISO-8859-1 maps each byte to one char, so text lengths and indexes match the bytes
		// received.
		return answer.toString("ISO-8859-1");
	}

	@Test
	public void subHttpProxyRelaysAndLogsEachLineWithAStar() throws Exception {
		HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		origin.createContext("/page", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// Echoes the request URI, so the answer shows that the path and query reached the
				// origin.
				byte[] body = ("seen " + ex.getRequestURI()).getBytes();
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		origin.start();
		final ServerSocket server = new ServerSocket(0);
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// Static fields that every HttpProxy logs through, hence the reset in finally.
		HttpProxy.log = new PrintStream(logged, true);
		HttpProxy.logging = true;
		try {
			// The request line carries an absolute URL with the origin's real port, and the proxy
			// is expected to send the origin only the path and query.
			String answer = exchange(server, new Runnable() {
				public void run() {
					try {
						SubHttpProxy proxy = new SubHttpProxy(server.accept());
						proxy.run();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}, "GET http://127.0.0.1:" + origin.getAddress().getPort() + "/page?x=1 HTTP/1.0\r\nHost: a\r\n\r\n");
			// The status line is the origin's own HTTP/1.1 one, passed back through the proxy.
			assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
			assertTrue(answer, answer.endsWith("seen /page?x=1"));
			String log = logged.toString("ISO-8859-1");
			// Each logged line gets a "*" prefix, and the first one shows the request line cut
			// down to path and query.
			assertTrue(log, log.startsWith("*GET /page?x=1 HTTP/1.0\r\n*Host: a"));
		} finally {
			HttpProxy.logging = false;
			HttpProxy.log = System.out;
			server.close();
			origin.stop(0);
		}
	}

	@Test
	public void proxyRefusesARequestWithoutAnAbsoluteUrl() throws Exception {
		final ServerSocket server = new ServerSocket(0);
		try {
			String answer = exchange(server, new Runnable() {
				public void run() {
					try {
						new HttpProxy(server.accept()).run();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}, "GET /page HTTP/1.0\r\n\r\n");
			// A request line holding only a path gets an HTTP/1.0 400 answer.
			assertTrue(answer, answer.startsWith("HTTP/1.0 400"));
		} finally {
			server.close();
		}
	}

	/** Serves one connection from the working directory (the project root under Maven). */
	private static String serve(String request) throws Exception {
		final ServerSocket server = new ServerSocket(0);
		try {
			return exchange(server, new Runnable() {
				public void run() {
					try {
						new ClientConnectionHandler(server.accept()).run();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}, request);
		} finally {
			server.close();
		}
	}

	@Test
	public void fileServerAnswersTheRequestLineAndSkipsHeaders() throws Exception {
		String answer = serve("GET /pom.xml HTTP/1.1\r\nHost: 127.0.0.1\r\nAccept: */*\r\n\r\n");
		long size = new java.io.File("pom.xml").length();
		// The headers arrive in this order, Content-Length equals the size of pom.xml on disk, and
		// the file body follows the blank line directly.
		assertTrue(answer, answer.startsWith("HTTP/1.0 200 OK\r\nServer: a simple java httpServer\r\n"
				+ "Content-type:application/octet-stream\r\nContent-Length:" + size + "\r\n\r\n<?xml"));
		// Only one HTTP/1.0 in the answer means the Host and Accept lines did not each draw a
		// response of their own.
		assertEquals(answer.indexOf("HTTP/1.0"), answer.lastIndexOf("HTTP/1.0"));
	}

	@Test
	public void fileServerAnswers404ForMissingFilesAndPathsOutsideItsFolder() throws Exception {
		assertTrue(serve("GET /no-such-file.html HTTP/1.0\r\n\r\n").startsWith("HTTP/1.0 404 Not Found\r\n"));
		// A path that climbs out of the served folder gets the same 404 as a missing file,
		// including its text/html headers.
		String answer = serve("GET /../etc/passwd HTTP/1.0\r\n\r\n");
		assertTrue(answer, answer.startsWith("HTTP/1.0 404 Not Found\r\n"));
		assertTrue(answer, answer.contains("Content-type:text/html\r\nContent-Length:"));
	}
}
