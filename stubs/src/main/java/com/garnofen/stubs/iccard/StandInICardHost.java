package com.garnofen.stubs.iccard;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.stubs.StandInHosts;
import com.garnofen.stubs.security.SecurityPlatform;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Stand-in for the bank's IC-card platform, which checks a chip card's ARQC: a socket host on
 * 127.0.0.1 at the port of ICardConnCfg.properties (HostPort) speaking the EUCP framing as
 * ICardRequest writes it and ICardeUCPResponse reads it. A request is a 4-byte prefix whose last
 * two bytes give the length that follows, a system head (23 bytes), a public head (21), a data
 * head (33) and the card fields as DDUnits: card number, key version, card sequence number,
 * counter, data length, transaction data, mode, ARQC, answer code, application, interface.
 * The answer is a 4-byte length, a system head, a public output head (41 bytes, status AAAAAAA)
 * and the units: transaction code, return code (0000 when the ARQC is the one the card number,
 * sequence number, counter and data give, as the security platform computes it; E005 when not)
 * and the ARPC. A request without card number, counter or ARQC answers status E000001 and an
 * error record.
 */
public class StandInICardHost implements StandInHosts.Host {

	public static final String CONFIG = "ICardConnCfg.properties";
	private static final int REQUEST_HEADS = 23 + 21 + 33;

	private final int port;
	private ServerSocket server;

	public StandInICardHost() {
		this(configuredPort());
	}

	public StandInICardHost(int port) {
		this.port = port;
	}

	static int configuredPort() {
		Properties config = new Properties();
		try {
			config.load(StandInICardHost.class.getClassLoader().getResourceAsStream(CONFIG));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + CONFIG, e);
		}
		return Integer.parseInt(config.getProperty("HostPort").trim());
	}

	public String start() throws Exception {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket socket = server.accept();
						try {
							serve(socket.getInputStream(), socket.getOutputStream());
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
		}, "stand-in IC-card host");
		thread.setDaemon(true);
		thread.start();
		return "IC-card host on 127.0.0.1:" + port;
	}

	public void stop() throws Exception {
		server.close();
	}

	void serve(InputStream in, OutputStream out) throws Exception {
		DataInputStream data = new DataInputStream(in);
		byte[] prefix = new byte[4];
		data.readFully(prefix);
		byte[] request = new byte[DataConversion.byteArr2Short(prefix, 2) & 0xffff];
		data.readFully(request);
		String transCode = new String(request, 23 + 21, 4).trim();

		String[] fields = new String[11];
		int pos = REQUEST_HEADS;
		DDUnit unit = new DDUnit();
		for (int i = 0; i < fields.length; i++) {
			pos = unit.parse(request, pos);
			fields[i] = unit.getDataStr();
		}
		IdentifyRequest card = new IdentifyRequest();
		card.setPan(fields[0]);
		card.setSequenceNo(fields[2]);
		card.setAtc(fields[3]);
		card.setTranData(fields[5]);
		String arqc = fields[7];

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(new byte[23]);
		boolean complete = !"".equals(fields[0]) && !"".equals(fields[3]) && !"".equals(arqc);
		writePublicHead(body, transCode, complete ? "AAAAAAA" : "E000001");
		if (complete) {
			String expected = SecurityPlatform.arqc(card);
			boolean right = expected.equalsIgnoreCase(arqc);
			unit(body, transCode);
			unit(body, right ? "0000" : "E005");
			unit(body, right ? SecurityPlatform.hmac(SecurityPlatform.key("ICCARD", "01"),
					"ARPC|" + arqc + "|" + fields[8]).substring(0, 16) : "");
			unit(body, fields[8]);
		} else {
			unit(body, "ERROR");
			unit(body, "0001");
			unit(body, "E001");
			unit(body, "missing card number, counter or ARQC");
		}
		byte[] answer = body.toByteArray();
		byte[] length = new byte[4];
		DataConversion.int2ByteArr(answer.length, length, 0);
		out.write(length);
		out.write(answer);
		out.flush();
	}

	private static void writePublicHead(ByteArrayOutputStream body, String transCode, String status) throws Exception {
		byte[] head = new byte[41];
		ascii(head, 0, transCode, 4);
		ascii(head, 4, "", 4);
		ascii(head, 8, new SimpleDateFormat("yyyyMMdd").format(new Date()), 8);
		DataConversion.int2ByteArr(Integer.parseInt(new SimpleDateFormat("HHmmss").format(new Date())), head, 16);
		ascii(head, 20, String.valueOf(System.currentTimeMillis() % 1000000000000L), 12);
		ascii(head, 34, status, 7);
		body.write(head);
	}

	private static void ascii(byte[] buf, int offset, String text, int length) {
		byte[] bytes = text.getBytes();
		for (int i = 0; i < length; i++) {
			buf[offset + i] = i < bytes.length ? bytes[i] : (byte) ' ';
		}
	}

	private static void unit(ByteArrayOutputStream body, String text) {
		byte[] buf = new byte[text.length() + 8];
		int end = new DDUnit(text).construct(buf, 0);
		body.write(buf, 0, end);
	}
}
