// Stand-in for the core system's ELINK socket front: a 4-byte big-endian length, then the
// EUCP packet from the system head on; answered the same way by EucpService.
package com.garnofen.stubs.eucp;

import com.garnofen.stubs.SocketHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class StandInElinkHost extends SocketHost {

	private final EucpService service = new EucpService();

	public StandInElinkHost(int port) {
		super("ELINK host", port);
	}

	protected void serve(InputStream in, OutputStream out) throws IOException {
		int length = ByteBuffer.wrap(readFully(in, 4)).getInt();
		byte[] answer = service.answer(readFully(in, length));
		out.write(ByteBuffer.allocate(4).putInt(answer.length).array());
		out.write(answer);
	}
}
