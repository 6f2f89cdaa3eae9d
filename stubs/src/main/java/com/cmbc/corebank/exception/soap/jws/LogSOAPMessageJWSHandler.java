// Stand-in for the bank's com.cmbc.corebank exception-dump library (not served by any registry):
// only the members this project calls.
package com.cmbc.corebank.exception.soap.jws;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.log4j.Logger;

/** A JAX-WS handler that logs each SOAP message, fault or not, going out or coming in. */
public class LogSOAPMessageJWSHandler implements SOAPHandler<SOAPMessageContext> {

	private static final Logger LOG = Logger.getLogger(LogSOAPMessageJWSHandler.class);

	public Set<QName> getHeaders() {
		return null;
	}

	public boolean handleMessage(SOAPMessageContext context) {
		log(context, "message");
		return true;
	}

	public boolean handleFault(SOAPMessageContext context) {
		log(context, "fault");
		return true;
	}

	public void close(MessageContext context) {
	}

	private void log(SOAPMessageContext context, String kind) {
		boolean outbound = Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			context.getMessage().writeTo(out);
			LOG.info((outbound ? "outbound SOAP " : "inbound SOAP ") + kind + ": " + out.toString("UTF-8"));
		} catch (Exception e) {
			LOG.error("SOAP " + kind + " could not be logged: " + e);
		}
	}
}
