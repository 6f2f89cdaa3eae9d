// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco.ext;

public interface SessionReferenceProvider {

	/** The session of the calling thread; the argument is the scope type of the destination. */
	JCoSessionReference getCurrentSessionReference(String scopeType);

	boolean isSessionAlive(String sessionId);
}
