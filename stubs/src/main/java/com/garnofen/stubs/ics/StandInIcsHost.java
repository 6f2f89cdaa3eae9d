// Stand-in for the IC-card system (ICS) that ICSAdapter calls. Request: 6 bytes whose
// shorts at 2 and 4 are the body length plus 2, then the head (branch journal number; branch 10; transaction code 4; channel 4; teller 12) and the input fields as units
// of a length byte and the bytes. Answer: the same 6-byte frame, the 13 units of the response
// head (type, id, number, message, log no, log message no, message 1-4, parameter, BAPI line,
// system), then the output fields.
package com.garnofen.stubs.ics;

import com.garnofen.stubs.SocketHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * IC01 (CardNo, Amount) loads the amount on the card: answers type S and the journal number, the
 * card and the balance 100.00 + Amount. A card number that is not 16 to 19 digits answers type E
 * IC0101, a head it cannot read E IC0400, other codes E IC0404.
 */
public class StandInIcsHost extends SocketHost {

	public StandInIcsHost(int port) {
		super("ICS host", port);
	}

	protected void serve(InputStream in, OutputStream out) throws IOException {
		int length = ByteBuffer.wrap(readFully(in, 6)).getShort(4) - 2;
		byte[] body = readFully(in, length);
		// the journal number has no length of its own: take the first length after which the
		// code is IC01 and the units end exactly with the body
		String journal = "", code = "";
		List<String> fields = new ArrayList<String>();
		for (int j = 0; j + 30 <= body.length && fields.isEmpty(); j++) {
			if (new String(body, j + 10, 4).equals("IC01") && units(body, j + 30, fields)) {
				journal = new String(body, 0, j);
				code = "IC01";
			}
		}
		List<String> answer = new ArrayList<String>();
		String card = fields.size() > 0 ? fields.get(0) : "";
		String amount = fields.size() > 1 ? fields.get(1) : "";
		if (!journal.matches("[\\x20-\\x7E]*")) {
			head(answer, "E", "IC0400", "head unreadable: the journal number holds binary bytes");
		} else if (!"IC01".equals(code)) {
			head(answer, "E", "IC0404", "no transaction " + code);
		} else if (!card.matches("[0-9]{16,19}")) {
			head(answer, "E", "IC0101", "card number '" + card + "' is not 16 to 19 digits");
		} else if (!amount.matches("[0-9]+(\\.[0-9]{1,2})?")) {
			head(answer, "E", "IC0102", "amount '" + amount + "' is not a number");
		} else {
			head(answer, "S", "0000", "loaded");
			answer.add(journal);
			answer.add(card);
			answer.add(new BigDecimal("100.00").add(new BigDecimal(amount)).toString());
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		for (String s : answer) {
			byte[] b = s.getBytes("UTF-8");
			reply.write(b.length);
			reply.write(b, 0, b.length);
		}
		short framed = (short) (reply.size() + 2);
		out.write(ByteBuffer.allocate(6).putShort(2, framed).putShort(4, framed).array());
		out.write(reply.toByteArray());
	}

	private static boolean units(byte[] body, int pos, List<String> fields) {
		List<String> found = new ArrayList<String>();
		while (pos < body.length) {
			int n = body[pos] & 0xFF;
			if (pos + 1 + n > body.length) {
				return false;
			}
			found.add(new String(body, pos + 1, n));
			pos += 1 + n;
		}
		fields.addAll(found);
		return !found.isEmpty();
	}

	private static void head(List<String> answer, String type, String id, String message) {
		answer.add(type);
		answer.add(id);
		answer.add("1");
		answer.add(message);
		for (int i = 0; i < 9; i++) {
			answer.add("");
		}
	}
}
