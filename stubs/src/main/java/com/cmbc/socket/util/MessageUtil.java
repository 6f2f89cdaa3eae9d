// Stand-in for the bank's com.cmbc.socket library (not served by any registry): only the members
// this project calls, and the reading and writing the stand-in host of the CSP adapter shares.
package com.cmbc.socket.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import com.cmbc.socket.common.SocketRequestMessage;
import com.cmbc.socket.exception.MessageDealException;
import com.cmbc.socket.message.impl.body.DefaultMessage;

/**
 * On the socket a message is a 4-byte length of the rest, then: version (2 bytes), status (2),
 * the three head strings, the value count (4) and each name and value. A string is a 2-byte
 * length and UTF-8 bytes; a value a 4-byte length (-1 for null) and its bytes. Numbers are high
 * byte first.
 */
public class MessageUtil {

	/**
	 * Writes the request and reads the answer on the open socket, which stays open.
	 */
	public static DefaultMessage sendMessage(Socket socket, SocketRequestMessage request) throws MessageDealException {
		try {
			writeMessage(socket.getOutputStream(), request);
			return readMessage(socket.getInputStream());
		} catch (IOException e) {
			throw new MessageDealException("socket message failed: " + e.getMessage(), e);
		}
	}

	public static void writeMessage(OutputStream out, DefaultMessage message) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(body);
		data.writeShort(message.getVersion());
		data.writeShort(message.getStatus());
		for (String item : message.getHead()) {
			data.writeUTF(item == null ? "" : item);
		}
		data.writeInt(message.getNvCount());
		for (Map.Entry<String, byte[]> nv : message.getNameValues().entrySet()) {
			data.writeUTF(nv.getKey());
			data.writeInt(nv.getValue() == null ? -1 : nv.getValue().length);
			if (nv.getValue() != null) {
				data.write(nv.getValue());
			}
		}
		DataOutputStream frame = new DataOutputStream(out);
		frame.writeInt(body.size());
		body.writeTo(frame);
		frame.flush();
	}

	public static DefaultMessage readMessage(InputStream in) throws MessageDealException {
		try {
			DataInputStream frame = new DataInputStream(in);
			byte[] body = new byte[frame.readInt()];
			frame.readFully(body);
			DataInputStream data = new DataInputStream(new ByteArrayInputStream(body));
			int version = data.readUnsignedShort();
			int status = data.readUnsignedShort();
			String[] head = { data.readUTF(), data.readUTF(), data.readUTF() };
			int count = data.readInt();
			Map<String, byte[]> values = new LinkedHashMap<String, byte[]>();
			for (int i = 0; i < count; i++) {
				String name = data.readUTF();
				int length = data.readInt();
				byte[] value = null;
				if (length >= 0) {
					value = new byte[length];
					data.readFully(value);
				}
				values.put(name, value);
			}
			return new DefaultMessage(version, status, head, values);
		} catch (IOException e) {
			throw new MessageDealException("bad socket message: " + e, e);
		}
	}
}
