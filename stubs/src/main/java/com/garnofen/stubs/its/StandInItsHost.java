// Stand-in for the intermediate transfer system (ITS) that ITSAdapter calls. Request: 6
// bytes whose shorts are the length after them, a 21-byte system head, the 21-byte public head
// (terminal, city, branch, teller), the 33-byte data head (transaction code first) and the input
// fields as a length byte and the bytes. Answer: 4 bytes whose short at 2 is the body length, the
// 23-byte system head, the 41-byte output head (message id AAAAAAA on success), then the output
// fields the same way.
package com.garnofen.stubs.its;

import com.garnofen.stubs.SocketHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * IT01 (PayeeAccount, Amount) books a transfer: Fee 0.5% of the amount and SerialNo "IT" + teller
 * + a running number; a non-numeric amount answers message id EIT0101 with empty fields. G061
 * (SerialNo) answers the return code 000000 and the serial number of a transfer it booked, or the
 * error fields (G061, 1, IT0404, message) for one it did not.
 */
public class StandInItsHost extends SocketHost {

	private final List<String> booked = new ArrayList<String>();

	public StandInItsHost(int port) {
		super("ITS host", port);
	}

	protected void serve(InputStream in, OutputStream out) throws IOException {
		int length = ByteBuffer.wrap(readFully(in, 6)).getShort(0);
		byte[] request = readFully(in, length);
		String teller = new String(request, 34, 8).replace("\0", "").trim();
		String code = new String(request, 42, 4).replace("\0", "").trim();
		List<String> fields = new ArrayList<String>();
		for (int pos = 75; pos < request.length; pos += 1 + (request[pos] & 0xFF)) {
			fields.add(new String(request, pos + 1, request[pos] & 0xFF, "UTF-8"));
		}
		String first = fields.size() > 0 ? fields.get(0) : "";
		String second = fields.size() > 1 ? fields.get(1) : "";
		List<String> answer = new ArrayList<String>();
		String id = "AAAAAAA";
		if ("IT01".equals(code)) {
			if (second.matches("[0-9]+(\\.[0-9]{1,2})?")) {
				String serial;
				synchronized (booked) {
					serial = "IT" + teller + (booked.size() + 1);
					booked.add(serial);
				}
				answer.add(new BigDecimal(second).multiply(new BigDecimal("0.005")).setScale(2, RoundingMode.HALF_UP).toString());
				answer.add(serial);
			} else {
				id = "EIT0101";
				answer.add("");
				answer.add("");
			}
		} else if ("G061".equals(code)) {
			synchronized (booked) {
				if (booked.contains(first)) {
					answer.add("000000");
					answer.add(first);
				} else {
					id = "EIT0404";
					answer.add("G061");
					answer.add("1");
					answer.add("IT0404");
					answer.add("no transfer " + first);
				}
			}
		} else {
			id = "EIT9999";
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ByteBuffer head = ByteBuffer.allocate(64);
		head.position(23); // the system head stays zero; the output head:
		head.put(String.format("%-4s%-4s%-8s", code, "", "").getBytes()).putInt(0);
		head.put(String.format("%-12s", teller).getBytes()).putShort((short) 0).put(id.getBytes());
		body.write(head.array(), 0, 64);
		for (String s : answer) {
			byte[] b = s.getBytes("UTF-8");
			body.write(b.length);
			body.write(b, 0, b.length);
		}
		byte[] reply = body.toByteArray();
		ByteBuffer.wrap(reply).putShort(0, (short) reply.length);
		out.write(ByteBuffer.allocate(4).putShort(2, (short) reply.length).array());
		out.write(reply);
	}
}
