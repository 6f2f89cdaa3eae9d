// Stand-in for the core system's EUCP transaction service behind ELINK and Tuxedo WTC:
// reads the packet EUCPRequestTemplate builds, from the system information head on (23-byte system
// head, 21-byte public head, 33-byte data head, then the input fields as DDUs: a length byte and
// the bytes), and answers the packet EUCPResponseTemplate parses (system head, 41-byte output head
// with the message id, then the output object's name and fields, or the error object).
package com.garnofen.stubs.eucp;

import com.garnofen.stubs.tuxedo.StandInTuxedo;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * AC01 and AC02 (AccountNo, Currency) answer the object AC01O: AccountNo, the holder's name, Currency and
 * a balance of the account's last four digits times 10.25; an account number that is not 16 to 19
 * digits answers the error AC0101. 9995 echoes the DDUs it got in the object ECHO. Other codes
 * answer the error EU0404. The teller journal number is the teller (USID) and a running number.
 */
public class EucpService implements StandInTuxedo.CArrayService {

	private static int journal;

	public byte[] answer(byte[] request) {
		String teller = text(request, 36, 8);
		String code = text(request, 44, 4);
		List<String> fields = new ArrayList<String>();
		for (int pos = 77; pos < request.length; ) {
			int n = request[pos] & 0xFF;
			fields.add(new String(request, pos + 1, n));
			pos += 1 + n;
		}
		List<String> out = new ArrayList<String>();
		String error = null;
		if ("AC01".equals(code) || "AC02".equals(code)) {
			String account = fields.size() > 0 ? fields.get(0) : "";
			if (!account.matches("[0-9]{16,19}")) {
				error = "AC0101|account number '" + account + "' is not 16 to 19 digits";
			} else {
				out.add("AC01O");
				out.add(account);
				out.add("HOLDER " + account.substring(account.length() - 4));
				out.add(fields.size() > 1 ? fields.get(1) : "");
				out.add(new BigDecimal(account.substring(account.length() - 4)).multiply(new BigDecimal("10.25")).toString());
			}
		} else if ("9995".equals(code)) {
			out.add("ECHO");
			out.addAll(fields);
		} else {
			error = "EU0404|no transaction " + code;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] head = new byte[23 + 41];
		System.arraycopy(request, 2, head, 6, 4); // DNAD = the request's SCAD
		Date now = new Date();
		ByteBuffer outHead = ByteBuffer.wrap(head, 23, 41);
		outHead.put(pad(code, 4)).put(pad("", 4)).put(pad(new SimpleDateFormat("yyyyMMdd").format(now), 8));
		outHead.putInt(Integer.parseInt(new SimpleDateFormat("HHmmss").format(now)));
		outHead.put(pad(teller + String.format("%04d", next()), 12)).putShort((short) 0);
		outHead.put(pad(error == null ? "AAAAAAA" : "E" + error.substring(0, 6), 7));
		body.write(head, 0, head.length);
		if (error != null) {
			String[] e = error.split("\\|");
			out.add("ERRMSG");
			out.add("1");
			out.add(e[0]);
			out.add(e[1]);
		}
		for (String s : out) {
			byte[] b = s.getBytes();
			body.write(b.length);
			body.write(b, 0, b.length);
		}
		byte[] answer = body.toByteArray();
		ByteBuffer.wrap(answer).putShort((short) answer.length);
		return answer;
	}

	private static synchronized int next() {
		return ++journal % 10000;
	}

	private static String text(byte[] b, int from, int n) {
		return new String(b, from, n).replace("\0", "").trim();
	}

	private static byte[] pad(String s, int n) {
		byte[] b = new byte[n];
		byte[] src = s.getBytes();
		for (int i = 0; i < n; i++) {
			b[i] = i < src.length ? src[i] : (byte) ' ';
		}
		return b;
	}
}
