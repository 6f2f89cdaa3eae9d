// Stand-in for the Tuxedo domain the WTC adapter calls through WebLogic WTC: a connection
// factory whose tpcall hands the buffer to the stand-in services below and returns their reply.
package com.garnofen.stubs.tuxedo;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import weblogic.wtc.gwt.TuxedoConnection;
import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.Ferror;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedCArray;
import weblogic.wtc.jatmi.TypedFML32;

/**
 * FML32 calls, under any service name, are the file service: a call with only FTPSERFILE answers
 * FTPFILELEN, the size kept under that name; FTPOPT 2 stores block FTPBLKID (the first block
 * starts the file anew); FTPOPT 1 answers block FTPBLKID of FTPBLKSIZE bytes in FTPFILEDATA.
 * CARRAY calls go to the service registered under the called name.
 */
public class StandInTuxedo implements TuxedoConnectionFactory {

	/** A CARRAY service: the reply bytes for the request bytes. */
	public interface CArrayService {
		byte[] answer(byte[] request) throws TPException;
	}

	static final int FTPOPT = 33554933;
	static final int FTPSERFILE = 167772663;
	static final int FTPFILELEN = 33554937;
	static final int FTPFILEDATA = 201327098;
	static final int FTPBLKSIZE = 33554943;
	static final int FTPBLKID = 33554944;

	private static final Map<String, CArrayService> services = new HashMap<String, CArrayService>();

	private static final Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();

	public static synchronized void register(String service, CArrayService answer) {
		services.put(service, answer);
	}

	public TuxedoConnection getTuxedoConnection() {
		return new TuxedoConnection() {
			private boolean open = true;

			// The flags are ignored here, so TPNOTIME, TPNOTRAN or TPNOBLOCK change nothing,
			// unlike WTC.
			public Reply tpcall(String service, TypedBuffer data, int flags) throws TPException {
				if (!open) {
					throw new TPException(9, "tpcall after tpterm"); // TPEPROTO
				}
				final TypedBuffer answer = serve(service, data);
				return new Reply() {
					public TypedBuffer getReplyBuffer() {
						return answer;
					}
				};
			}

			public void tpterm() {
				open = false;
			}
		};
	}

	static synchronized TypedBuffer serve(String service, TypedBuffer data) throws TPException {
		if (data instanceof TypedCArray) {
			CArrayService answer = services.get(service);
			if (answer == null) {
				throw new TPException(6, "no service " + service); // TPENOENT
			}
			TypedCArray reply = new TypedCArray(0);
			reply.carray = answer.answer(((TypedCArray) data).carray);
			return reply;
		}
		try {
			TypedFML32 request = (TypedFML32) data;
			String name = (String) request.Fget(FTPSERFILE, 0);
			ByteArrayOutputStream file = files.get(name);
			byte[] content = file == null ? new byte[0] : file.toByteArray();
			TypedFML32 reply = new TypedFML32(null);
			int option = has(request, FTPOPT) ? ((Integer) request.Fget(FTPOPT, 0)).intValue() : 0;
			if (option == 0) {
				reply.Fchg(FTPFILELEN, 0, Integer.valueOf(content.length));
			} else if (option == 1) {
				int block = ((Integer) request.Fget(FTPBLKID, 0)).intValue();
				int size = ((Integer) request.Fget(FTPBLKSIZE, 0)).intValue();
				int from = Math.min(content.length, (block - 1) * size);
				reply.Fchg(FTPFILEDATA, 0, Arrays.copyOfRange(content, from, Math.min(content.length, from + size)));
			} else if (option == 2) {
				int block = ((Integer) request.Fget(FTPBLKID, 0)).intValue();
				if (file == null || block == 1) {
					file = new ByteArrayOutputStream();
					files.put(name, file);
				}
				byte[] chunk = (byte[]) request.Fget(FTPFILEDATA, 0);
				file.write(chunk, 0, chunk.length);
				reply.Fchg(FTPBLKID, 0, Integer.valueOf(block));
			} else {
				throw new TPException(11, "FTPOPT " + option + " unknown"); // TPESVCFAIL
			}
			return reply;
		} catch (Ferror e) {
			throw new TPException(11, service + ": " + e.getMessage());
		}
	}

	private static boolean has(TypedFML32 buffer, int fldid) {
		try {
			buffer.Fget(fldid, 0);
			return true;
		} catch (Ferror e) {
			return false;
		}
	}
}
