package com.garnofen.framework.base.todiscard.fingerprint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

/**
 * TCP exchange with the fingerprint device: one connection per packet. The packet is sent
 * whole, the sending side is then shut, and the device's answer is read until it closes.
 */
public class CommTCPBean {

	/** Read time-out in seconds. */
	public static int timeOut = 10;

	/**
	 * Sends data to ip:port and returns the answer, one char per byte (ISO-8859-1). A failed
	 * exchange answers "9", the code Trans reads as a failure.
	 */
	public static char[] SendWithReply(byte[] data, String ip, int port) {
		Socket socket = null;
		try {
			socket = new Socket(ip, port);
			// timeOut is read on each call, so changing it affects later exchanges. A read that
			// waits longer throws, and the call answers "9".
			socket.setSoTimeout(timeOut * 1000);
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			// Shutting the output tells the device the packet is complete while the socket stays
			// open for its answer.
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			// An empty answer also gives "9". ISO-8859-1 maps each byte 0..255 to the char of the
			// same value.
			return reply.size() == 0 ? "9".toCharArray() : reply.toString("ISO-8859-1").toCharArray();
		} catch (Exception e) {
			e.printStackTrace();
			return "9".toCharArray();
		} finally {
			if (socket != null) {
				try { socket.close(); } catch (Exception e) {}
			}
		}
	}
}
