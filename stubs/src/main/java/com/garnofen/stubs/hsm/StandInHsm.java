// Stand-in for the hardware security module (SJL06 host) that cnc/security/crypto Sjl06e and
// Sjl06t talk to: framed requests (2-byte big-endian length + text), answered with real DES
// under local master keys it makes at start, one per key set.
package com.garnofen.stubs.hsm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.garnofen.stubs.StandInHosts;

/**
 * Commands as the clients write them (set = 3-digit key set; keys are 16 hex chars, DES keys
 * encrypted under the set's master key; blocks are 16 hex chars):
 * <pre>
 * 1A [flag] set                                -> 1B 00 key
 * 61 set key set key pinBlock pan              -> 62 00 pinBlock (re-encrypted under the 2nd key)
 * 80 set [alg] key len(3) data                 -> 81 00 mac (X9.9: DES-CBC, zero IV and padding)
 * 81 set key mac(8) len(3) data                -> 82 00 (01 when the MAC's first 8 chars differ)
 * 605 set key pinBlock                         -> 61 00 pinBlock encrypted under the key
 * 68 set key pinBlock pan                      -> 69 00 clear pin block
 * 90 set data                                  -> 91 00 data under the set's triple-DES key
 * </pre>
 * A request it cannot read is answered with the command's answer code and "15"; an unknown one
 * with "9999". One connection serves any number of requests.
 */
public class StandInHsm implements StandInHosts.Host {

	private final Map<String, byte[]> masterKeys = new HashMap<String, byte[]>();

	private final Map<String, byte[]> tripleDesKeys = new HashMap<String, byte[]>();

	private final SecureRandom random = new SecureRandom();

	private int port;

	private ServerSocket server;

	/** On the port of hsmConnCfg.properties. */
	public StandInHsm() throws Exception {
		Properties cfg = new Properties();
		InputStream in = getClass().getClassLoader().getResourceAsStream("hsmConnCfg.properties");
		cfg.load(in);
		in.close();
		this.port = Integer.parseInt(cfg.getProperty("HostPort").trim());
	}

	/** On the given port; 0 takes a free one. */
	public StandInHsm(int port) {
		this.port = port;
	}

	public String start() throws Exception {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		port = server.getLocalPort();
		Thread t = new Thread("hsm") {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						Thread c = new Thread("hsm-connection") {
							public void run() {
								serve(s);
							}
						};
						c.setDaemon(true);
						c.start();
					} catch (Exception e) {
						// the server socket was closed
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return "HSM on 127.0.0.1:" + port;
	}

	public int getPort() {
		return port;
	}

	public void stop() throws Exception {
		server.close();
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				byte[] request = new byte[in.readUnsignedShort()];
				in.readFully(request);
				byte[] reply = answer(new String(request, "ISO-8859-1")).getBytes("ISO-8859-1");
				out.writeShort(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (Exception e) {
			// the client closed the connection
		} finally {
			try { s.close(); } catch (Exception e) {}
		}
	}

	synchronized String answer(String r) {
		String cmd = r.length() >= 2 ? r.substring(0, 2) : r;
		String reply = "9999";
		try {
			if ("1A".equals(cmd)) {
				reply = "1B";
				String set = r.substring(r.length() - 3);
				byte[] key = new byte[8];
				random.nextBytes(key);
				return "1B00" + hex(des(Cipher.ENCRYPT_MODE, master(set), key));
			}
			if ("61".equals(cmd)) {
				reply = "62";
				byte[] from = key(r.substring(2, 5), r.substring(5, 21));
				byte[] to = key(r.substring(21, 24), r.substring(24, 40));
				byte[] clear = des(Cipher.DECRYPT_MODE, from, bytes(r.substring(40, 56)));
				return "6200" + hex(des(Cipher.ENCRYPT_MODE, to, clear));
			}
			if ("80".equals(cmd)) {
				reply = "81";
				int at = Character.digit(r.charAt(5), 16) < 0 ? 6 : 5;
				byte[] key = key(r.substring(2, 5), r.substring(at, at + 16));
				return "8100" + mac(key, data(r, at + 16));
			}
			if ("81".equals(cmd)) {
				reply = "82";
				byte[] key = key(r.substring(2, 5), r.substring(5, 21));
				return mac(key, data(r, 29)).startsWith(r.substring(21, 29)) ? "8200" : "8201";
			}
			if (r.startsWith("605")) {
				reply = "61";
				byte[] key = key(r.substring(3, 6), r.substring(6, 22));
				return "6100" + hex(des(Cipher.ENCRYPT_MODE, key, bytes(r.substring(22, 38))));
			}
			if ("68".equals(cmd)) {
				reply = "69";
				byte[] key = key(r.substring(2, 5), r.substring(5, 21));
				return "6900" + hex(des(Cipher.DECRYPT_MODE, key, bytes(r.substring(21, 37))));
			}
			if ("90".equals(cmd)) {
				reply = "91";
				String set = r.substring(2, 5);
				if (!tripleDesKeys.containsKey(set)) {
					byte[] k = new byte[24];
					random.nextBytes(k);
					tripleDesKeys.put(set, k);
				}
				Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
				c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tripleDesKeys.get(set), "DESede"));
				return "9100" + hex(c.doFinal(bytes(r.substring(5, 21))));
			}
		} catch (Exception e) {
			return reply + "15";
		}
		return reply;
	}

	/** The data after the 3-digit length at index at; its length must match. */
	private static byte[] data(String r, int at) throws Exception {
		int len = Integer.parseInt(r.substring(at, at + 3));
		if (r.length() != at + 3 + len) {
			throw new IllegalArgumentException("data length");
		}
		return r.substring(at + 3).getBytes("ISO-8859-1");
	}

	private byte[] master(String set) {
		if (!masterKeys.containsKey(set)) {
			byte[] k = new byte[8];
			random.nextBytes(k);
			masterKeys.put(set, k);
		}
		return masterKeys.get(set);
	}

	/** A key given encrypted under the set's master key, in clear. */
	private byte[] key(String set, String underMaster) throws Exception {
		Integer.parseInt(set);
		return des(Cipher.DECRYPT_MODE, master(set), bytes(underMaster));
	}

	private static byte[] des(int mode, byte[] key, byte[] block) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(key, "DES"));
		return c.doFinal(block);
	}

	private static String mac(byte[] key, byte[] data) throws Exception {
		byte[] padded = new byte[(data.length + 7) / 8 * 8 == 0 ? 8 : (data.length + 7) / 8 * 8];
		System.arraycopy(data, 0, padded, 0, data.length);
		Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
		byte[] all = c.doFinal(padded);
		byte[] last = new byte[8];
		System.arraycopy(all, all.length - 8, last, 0, 8);
		return hex(last);
	}

	private static byte[] bytes(String hex) {
		if (hex.length() != 16) {
			throw new IllegalArgumentException("block");
		}
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hex(byte[] b) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			s.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0xF, 16)));
			s.append(Character.toUpperCase(Character.forDigit(b[i] & 0xF, 16)));
		}
		return s.toString();
	}
}
