// Stand-in for the fingerprint device at the security check point that todiscard/fingerprint/Trans
// reaches through CommTCPBean: it keeps enrolled fingerprints in memory and answers each
// packet with a one-digit result code.
package com.garnofen.stubs.fingerprint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.garnofen.stubs.StandInHosts;

/**
 * A packet is "optType|template|..." (bytes, zero-padded), read until the client shuts its side.
 * optType 11 enrols, 21 deletes, 31 modifies the fingerprint of the user named by the template's
 * second field; the rest of the packet is what is stored. Answers: "0" done, "1" already enrolled
 * (11), "2" not enrolled (21, 31), "3" unknown operation or no user.
 */
public class StandInFingerprintDevice implements StandInHosts.Host {

	private final Map<String, byte[]> enrolled = new HashMap<String, byte[]>();

	private int port;

	private ServerSocket server;

	/** On the port of fingerprintConnCfg.properties. */
	public StandInFingerprintDevice() throws Exception {
		Properties cfg = new Properties();
		InputStream in = getClass().getClassLoader().getResourceAsStream("fingerprintConnCfg.properties");
		cfg.load(in);
		in.close();
		this.port = Integer.parseInt(cfg.getProperty("HostPort").trim());
	}

	/** On the given port; 0 takes a free one. */
	public StandInFingerprintDevice(int port) {
		this.port = port;
	}

	public String start() throws Exception {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		port = server.getLocalPort();
		Thread t = new Thread("fingerprint-device") {
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket s = server.accept();
						try {
							s.setSoTimeout(10000);
							s.getOutputStream().write(answer(readAll(s.getInputStream())).getBytes("ISO-8859-1"));
						} finally {
							s.close();
						}
					} catch (Exception e) {
						// a broken connection ends only that exchange
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return "fingerprint device on 127.0.0.1:" + port;
	}

	public int getPort() {
		return port;
	}

	public void stop() throws Exception {
		server.close();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			data.write(buffer, 0, n);
		}
		return data.toByteArray();
	}

	synchronized String answer(byte[] packet) throws Exception {
		String text = new String(packet, "ISO-8859-1");
		String[] fields = text.split("\\|", 4);
		if (fields.length < 3 || fields[2].trim().length() == 0) {
			return "3";
		}
		String op = fields[0];
		String user = fields[2].trim();
		if ("11".equals(op)) {
			if (enrolled.containsKey(user)) {
				return "1";
			}
			enrolled.put(user, Arrays.copyOf(packet, packet.length));
			return "0";
		}
		if ("21".equals(op) || "31".equals(op)) {
			if (!enrolled.containsKey(user)) {
				return "2";
			}
			if ("21".equals(op)) {
				enrolled.remove(user);
			} else {
				enrolled.put(user, Arrays.copyOf(packet, packet.length));
			}
			return "0";
		}
		return "3";
	}
}
