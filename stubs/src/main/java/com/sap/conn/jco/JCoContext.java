// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

import com.sap.conn.jco.ext.Environment;
import com.sap.conn.jco.ext.JCoSessionReference;
import com.sap.conn.jco.ext.SessionReferenceProvider;

/**
 * A stateful scope on the calling thread: begin takes the thread's session from the registered
 * SessionReferenceProvider (asked with the destination's scope type), end finishes it.
 */
public class JCoContext {

	private static final ThreadLocal<JCoSessionReference> session = new ThreadLocal<JCoSessionReference>();

	public static void begin(JCoDestination destination) {
		SessionReferenceProvider provider = Environment.getSessionReferenceProvider();
		// With no provider, this stub keeps no session, unlike JCo, which uses its own default.
		if (provider != null) {
			JCoSessionReference reference = provider.getCurrentSessionReference(((StandInDestination) destination).scopeType);
			reference.contextStarted();
			session.set(reference);
		}
	}

	public static void end(JCoDestination destination) throws JCoException {
		JCoSessionReference reference = session.get();
		if (reference != null) {
			session.remove();
			reference.contextFinished();
		}
	}
}
