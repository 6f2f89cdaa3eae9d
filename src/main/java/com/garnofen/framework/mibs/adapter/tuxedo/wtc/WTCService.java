/*
 * Declares the five Tuxedo transfer operations: two chunked uploads, two chunked downloads to a
 * file or a string, and one raw CARRAY request and reply exchange.
 */
package com.garnofen.framework.mibs.adapter.tuxedo.wtc;

import weblogic.wtc.jatmi.TPException;

public interface WTCService {

	public abstract int putTradeFile(String mfqID, String recFile,
			String RequestNo);

	public abstract int uploadTradeFile(String mfqID, String localfileStr,
			String RequestNo);

	public abstract String getTradeReturnString(String mfqID, String cmdName,
			String RequestNo);

	public abstract int getTradeReturnFile(String mfqID, String cmdName,
			String RequestNo, String recFile);
	public abstract byte[] getTuxedoReplayBuffer(String service, byte[] data, int dataLength) throws TPException;

}
