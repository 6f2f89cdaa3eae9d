package com.garnofen.stubs.creditbureau;

import com.garnofen.stubs.StandInHosts;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stands in for the bank's enterprise credit-bureau web service (CreditBureauPortType, SOAP 1.1
 * document/literal at /services/CreditBureau), which the ES flow CreditLimit-T calls through
 * WebServiceCaller. queryReport answers from the customer id it got: the score is 300 plus 25
 * for each unit of the id's digits' sum (at most 850), the grade A from 750, B from 650, C from
 * 550, else D. A request without a customer id gets a SOAP fault. The port is the one of the
 * CreditBureau address in bpm/esServices.properties (target/classes), or one given.
 */
public class StandInCreditBureau implements StandInHosts.Host, HttpHandler {
	private static final String NS = "http://creditbureau.webservice.xbankmibs.garnofen.com/";
	private final int port;
	private HttpServer server;

	public StandInCreditBureau() {
		Properties addresses = new Properties();
		try {
			InputStream in = StandInCreditBureau.class.getResourceAsStream("/bpm/esServices.properties");
			try {
				addresses.load(in);
			} finally {
				in.close();
			}
			this.port = new URL(addresses.getProperty("CreditBureau")).getPort();
		} catch (Exception e) {
			throw new IllegalStateException("bpm/esServices.properties: " + e);
		}
	}

	/** On the given port; 0 takes a free one. */
	public StandInCreditBureau(int port) {
		this.port = port;
	}

	public String start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/services/CreditBureau", this);
		server.start();
		return "credit bureau web service at " + address();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/CreditBureau";
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			NodeList ids = request.getElementsByTagNameNS("*", "customerId");
			String customerId = ids.getLength() == 0 ? "" : ids.item(0).getTextContent().trim();
			String body;
			int status = 200;
			if (customerId.length() == 0) {
				status = 500;
				body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>customerId is missing</faultstring></soap:Fault>";
			} else {
				int digits = 0;
				for (char c : customerId.toCharArray()) {
					digits += Character.isDigit(c) ? c - '0' : 0;
				}
				int score = Math.min(850, 300 + 25 * digits);
				String grade = score >= 750 ? "A" : score >= 650 ? "B" : score >= 550 ? "C" : "D";
				body = "<ns2:queryReportResponse xmlns:ns2=\"" + NS + "\"><report><customerId>" + customerId
						+ "</customerId><score>" + score + "</score><grade>" + grade + "</grade></report></ns2:queryReportResponse>";
			}
			byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
					+ "</soap:Body></soap:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
			exchange.sendResponseHeaders(status, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}
}
