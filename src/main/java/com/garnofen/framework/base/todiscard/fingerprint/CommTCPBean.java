package com.garnofen.framework.base.todiscard.fingerprint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.Properties;

/**
 * TCP exchange with the fingerprint device: one connection per packet. The packet is sent
 * whole, the sending side is then shut, and the device's answer is read until it closes.
 * The device's address is a setting: fingerprintConnCfg.properties (HostIP, HostPort, TimeOut
 * in seconds) on the class path.
 */
public class CommTCPBean {

	public static String hostIP = "127.0.0.1";

	public static int hostPort = 19701;

	/** Read time-out in seconds. */
	public static int timeOut = 10;

	static {
		try {
			Properties cfg = new Properties();
			InputStream in = CommTCPBean.class.getClassLoader().getResourceAsStream("fingerprintConnCfg.properties");
			if (in != null) {
				cfg.load(in);
				in.close();
				hostIP = cfg.getProperty("HostIP", hostIP).trim();
				hostPort = Integer.parseInt(cfg.getProperty("HostPort", "" + hostPort).trim());
				timeOut = Integer.parseInt(cfg.getProperty("TimeOut", "" + timeOut).trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends data to ip:port and returns the answer, one char per byte (ISO-8859-1). A failed
	 * exchange answers "9", the code Trans reads as a failure.
	 */
	public static char[] SendWithReply(byte[] data, String ip, int port) {
		Socket socket = null;
		try {
			socket = new Socket(ip, port);
			socket.setSoTimeout(timeOut * 1000);
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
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
