package com.garnofen.framework.base.todiscard.proxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Serves files relative to the working directory over one socket, answering each line read until a
 * blank line.
 */
class ClientConnectionHandler implements Runnable {
	Socket socket;

	InputStream input;

	OutputStream output;

	BufferedReader reader;

	static final String LINE_END = "\r\n";

	public ClientConnectionHandler(Socket socket) throws Exception {
		this.socket = socket;
		input = socket.getInputStream();
		output = socket.getOutputStream();
		reader = new BufferedReader(new InputStreamReader(socket
				.getInputStream()));
	} //constructor

	/**
	 * An exception escaping serveRequests is dropped; the closing steps at its end still
	 * run.
	 */
	public void run() {
		try {
			serveRequests();
		} catch (Exception e) {
			//ignore exrror
		}
	}

	//提供请求服务！！
	private void serveRequests() throws Exception {

		// One answer per line read; the loop stops at an empty line.
		try {
		while (true) {

			String requestLine = reader.readLine();

			if (requestLine == null || requestLine.equals(LINE_END) || requestLine.equals("")) {
				break;
			}
			StringTokenizer tokens = new StringTokenizer(requestLine);
			// Only the request line ("GET /index.html HTTP/1.0") is answered; header lines are skipped.
			if (!"GET".equals(tokens.nextToken()) || !tokens.hasMoreTokens()) {
				continue;
			}
			String request = tokens.nextToken();
			// The path becomes a path in the working directory; for example, "/index.html"
			// opens "./index.html".
			request = "." + request;
			// Go ahead and open the requested file.
			// If the request cannot be satisfied, set a flag so we can
			// return a reasonable error message.
			FileInputStream requestedFile = null;
			boolean fileExists = true;
			try {
				// A path that resolves outside the working directory is answered the same way as a
				// missing file.
				if (isWithinBase(request)) {
					requestedFile = new FileInputStream(request);
				} else {
					fileExists = false;
				}
			} catch (FileNotFoundException e) {
				fileExists = false;
			}
			//将请求回复的server信息，并且将文件长度也写入流中返回

			try {

				String serverline = "Server: a simple java httpServer" + LINE_END;

				String statusline = null;

				String contentTypeLine = null;

				String entityBody = null;

				String contentLengthLine = "error";

				if (fileExists) {

					statusline = "HTTP/1.0 200 OK" + LINE_END;

					contentTypeLine = "Content-type:" + contentTypeOf(request)
							+ LINE_END;

					contentLengthLine = "Content-Length:"
							+ new Integer(requestedFile.available()).toString()
							+ LINE_END;

				} else {

					statusline = "HTTP/1.0 404 Not Found" + LINE_END;

					contentTypeLine = "Content-type:text/html" + LINE_END;

					entityBody = "<HTML><HEAD><TITLE>404 Not FOUND "
							+ "</TITLE></HEAD><BODY>404 Not Found"
							+ "<br>usage:http://yourHostName:port/"
							+ "fileName.html" + "</BODY></HTML>";

					contentLengthLine = "Content-Length:" + entityBody.length() + LINE_END;

				}

				// Header order: status line, server, content type, length, then a blank line
				// before the body.
				output.write(statusline.getBytes());

				output.write(serverline.getBytes());

				output.write(contentTypeLine.getBytes());

				output.write(contentLengthLine.getBytes());

				output.write(LINE_END.getBytes());

				if (fileExists) {
					copyStream(requestedFile, output);
					// Closed only after a complete copy; an exception during the copy skips this.
					requestedFile.close();

				} else {
					output.write(entityBody.getBytes());
				} //else

			} catch (Exception e) {
				//ignore exception 
			} //catch
		}
		} finally {
		try {
			output.close();
			reader.close();
			socket.close();
		} catch (Exception e) {
			//ignore exception
		}
		}
	}

	/**
	 * Return whether the given path lies inside the serving directory.
	 */
	private static boolean isWithinBase(String path) {
		// Canonical paths resolve "." and "..", so "./../x" lands outside the base and is refused.
		try {
			String base = new File(".").getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The separator is appended so that a sibling such as "/srv/webX" does not pass as
			// inside "/srv/web".
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}

	/**
	 * Copy the contents of the InputStream to the OutputStream.
	 */
	private static void copyStream(FileInputStream input, OutputStream output)
			throws Exception {
		byte[] buffer = new byte[1024];

		int bytes = 0;

		int i = 0;

		// read returns -1 only at end of file, and each chunk holds at most 1024 bytes.
		while ((bytes = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytes);
		}
	} //copyStream()

	/**
	 * Return the value for the Content-Type header.
	 */
	private static String contentTypeOf(String fileName) {
		// Only names ending in .htm or .html get text/html; other files go as plain bytes.
		if (fileName.endsWith(".htm") || fileName.endsWith(".html")) {
			return "text/html";
		} else {
			return "application/octet-stream";
		} //else
	} //contentTypeOf()

}
