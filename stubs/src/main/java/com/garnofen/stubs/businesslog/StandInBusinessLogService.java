// Stand-in for the bank's business-log web service (IBusinessLogService, SOAP 1.1 document/literal
// wrapped): stores every entity it gets (operation and arg0 fields) and answers 1, or 0 when the
// call carried no arg0. Address: businessLogUrl in xbankLog.properties.
package com.garnofen.stubs.businesslog;

import com.garnofen.stubs.StandInHosts;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInBusinessLogService implements StandInHosts.Host, HttpHandler {

	private final List<Map<String, String>> entries = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private URL url;
	private HttpServer server;

	/** Listens on the address businessLogUrl of xbankLog.properties names. */
	public StandInBusinessLogService() {
	}

	/** Listens on this address (port 0: a free one). */
	public StandInBusinessLogService(URL url) {
		this.url = url;
	}

	public String start() throws Exception {
		if (url == null) {
			Properties p = new Properties();
			InputStream in = getClass().getClassLoader().getResourceAsStream("xbankLog.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			url = new URL(p.getProperty("businessLogUrl").trim());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath(), this);
		server.start();
		return "business-log service " + address();
	}

	public void stop() {
		server.stop(0);
	}

	/** The address it listens on (the port it got when the URL asked for 0). */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + url.getPath();
	}

	/** What it got so far: each entry holds "operation" and the fields of arg0. */
	public List<Map<String, String>> entries() {
		synchronized (entries) {
			return new ArrayList<Map<String, String>>(entries);
		}
	}

	public void handle(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
			Element call = firstElement(body);
			Map<String, String> entry = new LinkedHashMap<String, String>();
			entry.put("operation", call.getLocalName());
			Element arg0 = firstElement(call);
			for (Element f = firstElement(arg0); f != null; f = nextElement(f)) {
				entry.put(f.getLocalName(), f.getTextContent());
			}
			if (arg0 != null) {
				entries.add(entry);
				System.out.println("business-log stand-in got " + entry);
			}
			String ns = call.getNamespaceURI();
			answer(exchange, 200, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ns2:" + call.getLocalName() + "Response xmlns:ns2=\"" + ns + "\"><return>" + (arg0 == null ? 0 : 1)
					+ "</return></ns2:" + call.getLocalName() + "Response></soap:Body></soap:Envelope>");
		} catch (Exception e) {
			answer(exchange, 500, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e + "</faultstring></soap:Fault>"
					+ "</soap:Body></soap:Envelope>");
		}
	}

	private static void answer(HttpExchange exchange, int status, String xml) {
		try {
			byte[] bytes = xml.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static Element firstElement(Node parent) {
		if (parent == null) {
			return null;
		}
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}
}
