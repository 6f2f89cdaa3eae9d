package com.garnofen.xbankmibs.service.endpoint;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.router.impl.AdapterRouter;
import com.garnofen.framework.base.util.spring.Application;

import javax.jws.WebService;

import org.w3c.dom.Node;

/**
 * Hands each request to a fresh AdapterRouter (bean "adapterRouter", a prototype: it keeps the
 * request in its fields) and turns the record it returns into the response XML.
 */
@WebService(endpointInterface = "com.garnofen.xbankmibs.service.endpoint.IEndpoint",
		targetNamespace = "http://endpoint.service.xbankmibs.garnofen.com/", serviceName = "Endpoint")
public class Endpoint implements IEndpoint {

	public Object call(Object requestXml) {
		return callSign(requestXml, null);
	}

	public Object callSign(Object requestXml, Object signBlock) {
		String xml = text(requestXml);
		// Looked up per request, because one shared router would mix the fields of concurrent
		// requests.
		AdapterRouter router = (AdapterRouter) Application.getInstance().getBean("adapterRouter");
		router.setRequestxml(xml);
		// call() passes null here, and text() leaves null as it is.
		router.setSignBlock(text(signBlock));
		return router.setXmlData((TransRecord) router.call(xml));
	}

	/**
	 * A SOAP argument without a declared type arrives as a DOM node: its text is the message.
	 */
	private static String text(Object value) {
		// Any value other than a Node must be a String or null; any other type throws
		// ClassCastException.
		return value instanceof Node ? ((Node) value).getTextContent() : (String) value;
	}
}
