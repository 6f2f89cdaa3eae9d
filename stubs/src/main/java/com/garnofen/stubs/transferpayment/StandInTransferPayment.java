// Stand-in for the transfer-payment system's XbankCommunicator web service: a SOAP service
// on 127.0.0.1 (CXF) that answers the ROOT/HEAD/MSG message the TransferPaymentAdapter sends.
package com.garnofen.stubs.transferpayment;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.garnofen.framework.mibs.adapter.TransferPayment.XbankCommunicator;
import com.garnofen.stubs.StandInHosts;

/**
 * Publishes XbankCommunicator (service XbankCommunicator, port XbankCommunicatorImplPort) at the
 * WSDL_URL of transferpayment.properties, or at the address given. The answer: HEAD with RESULT 1
 * (accepted), a TPP_TRACE_NO and the request's TIME_STAMP, FILE_PATH, FILE_NAME; RESULT 0 with
 * MESSAGE_CODE E001 when FINANCE_DEPT_ID is missing, E000 when the message is not XML. MSG (empty
 * on a refusal) echoes each BILL, with a TABLEHEAD naming the fields of its first TABLE1.
 */
public class StandInTransferPayment implements StandInHosts.Host, XbankCommunicator {

	static final String NS = "http://xbank.webservice.bank.business.anyi.com/";

	private final String address;

	private final AtomicInteger traceNo = new AtomicInteger();

	private Server server;

	public StandInTransferPayment() {
		Properties config = new Properties();
		try {
			InputStream in = getClass().getClassLoader().getResourceAsStream("transferpayment.properties");
			config.load(in);
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("transferpayment.properties: " + e, e);
		}
		this.address = config.getProperty("WSDL_URL").replace("?wsdl", "");
	}

	public StandInTransferPayment(String address) {
		this.address = address;
	}

	public String start() {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(XbankCommunicator.class);
		factory.setServiceBean(this);
		factory.setAddress(address);
		factory.setServiceName(new QName(NS, "XbankCommunicator"));
		factory.setEndpointName(new QName(NS, "XbankCommunicatorImplPort"));
		server = factory.create();
		return "transfer payment (XbankCommunicator) on " + address;
	}

	public void stop() {
		server.destroy();
	}

	public String xbankService(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			Document answer = factory.newDocumentBuilder().newDocument();
			Element root = (Element) answer.appendChild(answer.createElement("ROOT"));
			Element head = (Element) root.appendChild(answer.createElement("HEAD"));
			Element msg = (Element) root.appendChild(answer.createElement("MSG"));
			Element request;
			try {
				request = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			} catch (Exception e) {
				result(head, "0", "E000", "not a transfer-payment message: " + e.getMessage());
				return text(answer);
			}
			String dept = value(request, "FINANCE_DEPT_ID");
			if (dept.length() == 0) {
				result(head, "0", "E001", "FINANCE_DEPT_ID missing");
			} else {
				add(head, "TPP_TRACE_NO", "TPP" + value(request, "CHANNEL_TRACE_NO") + "-" + traceNo.incrementAndGet());
				add(head, "TIME_STAMP", value(request, "TIME_STAMP"));
				add(head, "FILE_PATH", value(request, "FILE_PATH"));
				add(head, "FILE_NAME", value(request, "FILE_NAME"));
				NodeList bills = request.getElementsByTagName("BILL");
				result(head, "1", "0000", value(request, "SERVICEID") + " accepted for " + dept + " " + value(request, "FISCAL_YEAR")
						+ ", bills: " + bills.getLength());
				for (int i = 0; i < bills.getLength(); i++) {
					Element bill = (Element) msg.appendChild(answer.importNode(bills.item(i), true));
					NodeList rows = bill.getElementsByTagName("TABLE1");
					if (rows.getLength() > 0) {
						Element tableHead = (Element) bill.insertBefore(answer.createElement("TABLEHEAD"), bill.getFirstChild());
						NodeList fields = ((Element) rows.item(0)).getChildNodes();
						for (int f = 0; f < fields.getLength(); f++) {
							if ("Field".equals(fields.item(f).getNodeName())) {
								String name = ((Element) fields.item(f)).getAttribute("name");
								((Element) add(tableHead, "Field", name)).setAttribute("name", name);
							}
						}
					}
				}
			}
			return text(answer);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String value(Element request, String name) {
		NodeList nodes = request.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static Element add(Element parent, String name, String text) {
		Element element = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
		element.setTextContent(text);
		return element;
	}

	private static void result(Element head, String result, String code, String info) {
		add(head, "RESULT", result);
		add(head, "MESSAGE_CODE", code);
		add(head, "MESSAGE_INFO", info);
	}

	private static String text(Document document) throws Exception {
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
		return out.toString();
	}
}
