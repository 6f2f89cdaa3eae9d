/*
 * Sends requests through the front endpoint bean to four back-end adapters and checks the XML they
 * answer with. Before the tests, each destination's Router is looked up in the shared
 * routerFinder, given the port that its host really opened, and passed to
 * SocketAdaptersTest.handOn. The call, field, structure and table helpers build request XML as
 * plain text, with only the service code, destination, content and security flag varying. After
 * the tests, every host is stopped and then the context is closed and removed from Application.
 */
package com.garnofen.framework.mibs.adapter;

import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.proxy.local.IRouterFinder;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.stubs.StandInSocketHost;
import com.garnofen.stubs.creditcard.StandInCreditCardHost;
import com.garnofen.stubs.csp.StandInCspHost;
import com.garnofen.stubs.smscs.StandInSmscsHost;
import com.garnofen.stubs.ybt.StandInYbtHost;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The CSP, credit-card, YBT and SMSCS adapters from the front service: each request routed by its DestinationID to its adapter
 * bean, which talks to its stand-in host (started here on a free port; the route's Router is
 * pointed at it and handed to the adapter).
 */
public class BackEndAdaptersFrontDoorTest {
	private static ClassPathXmlApplicationContext context;
	private static IEndpoint endpoint;
	/**
	 * Every host is added here when it is routed, so stop can shut each one down.
	 */
	private static final List<StandInSocketHost> hosts = new ArrayList<StandInSocketHost>();

	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		endpoint = (IEndpoint) context.getBean("endpoint");
		route("CREDITCARD", "creditCardAdapter", new StandInCreditCardHost());
		route("YBT", "ybtAdapter", new StandInYbtHost());
		route("SMSCS", "smscsAdapter", new StandInSmscsHost());
		route("CSP", "cspAdapter", new StandInCspHost());
	}

	/**
	 * The host must be started before the Router is changed, since start(0) is what returns the
	 * port the host listens on.
	 */
	private static void route(String destination, String adapter, StandInSocketHost host) throws Exception {
		hosts.add(host);
		Router router = ((IRouterFinder) context.getBean("routerFinder")).findRouterByRouteNum(destination);
		// The port the host returns replaces whatever port the route had configured.
		router.setHostPort(String.valueOf(host.start(0)));
		SocketAdaptersTest.handOn(context, router);
	}

	@AfterClass
	public static void stop() throws Exception {
		for (StandInSocketHost host : hosts) {
			host.stop();
		}
		context.close();
		Application.getInstance().setContainer(null);
	}

	/**
	 * Uses security flag 0, which all tests except the gate test need.
	 */
	static String call(String code, String destination, String content) {
		return call(code, destination, content, "0");
	}

	/**
	 * Service handler type 1 and the DestinationID select the adapter. The journal sequence,
	 * operator, organization and host name are the same in every request.
	 */
	static String call(String code, String destination, String content, String securityFlag) {
		return (String) endpoint.call("<Request><Header><ServiceCode>" + code + "</ServiceCode>"
				+ "<FrontJournalSequence>F20260101000001</FrontJournalSequence>"
				+ "<Route><ServiceRoute><ServiceHandlerType>1</ServiceHandlerType></ServiceRoute>"
				+ "<AdapterRoute><DestinationID>" + destination + "</DestinationID></AdapterRoute></Route>"
				+ "<Security><SecurityFlag>" + securityFlag + "</SecurityFlag><Operater>T001</Operater><Organization>0101</Organization>"
				+ "<HostName>TERM01</HostName></Security></Header><Content>" + content + "</Content></Request>");
	}

	static String field(String name, String value) {
		return "<Field><FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue></Field>";
	}

	/**
	 * Wraps the given fields in a single named result structure.
	 */
	static String structure(String name, String fields) {
		return "<Structures><ResultStructure><ResultName>" + name + "</ResultName><Fields>" + fields
				+ "</Fields></ResultStructure></Structures>";
	}

	/**
	 * Each argument becomes one Row. With no arguments, the Rows element is empty.
	 */
	static String table(String name, String... rows) {
		StringBuilder xml = new StringBuilder("<Tables><ResultTable><ResultName>" + name + "</ResultName><Rows>");
		for (String row : rows) {
			xml.append("<Row>").append(row).append("</Row>");
		}
		return xml.append("</Rows></ResultTable></Tables>").toString();
	}

	@Test
	public void creditCardBillQuery() {
		// A card number structure followed by a BILLS table of two rows, one month per row.
		String xml = call("CS51", "CREDITCARD", structure("CS51", field("cardno", "6225880112345678"))
				+ table("BILLS", field("BILLMONTH", "202601"), field("BILLMONTH", "202602")));
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag><ReturnCode>AAAAAAA</ReturnCode>"));
		assertTrue(xml, xml.contains(field("CUSTNAME", "CARDHOLDER 5678")));
		assertTrue(xml, xml.contains("<ResultName>CS51_Tables</ResultName>"));
		// The answer table is named CS51_Tables. One row carries BILLAMOUNT 278.00 with MINPAY
		// 27.80, a tenth of the amount.
		assertTrue(xml, xml.contains(field("BILLMONTH", "202602") + field("BILLAMOUNT", "278.00") + field("MINPAY", "27.80")));
		// the host's text is read in GB18030, as its declaration says
		xml = call("CS51", "CREDITCARD", structure("CS51", field("cardno", "12345")));
		// A five-digit card number is answered with return code CC0001 and a message that ends
		// with the number.
		assertTrue(xml, xml.contains("<ReturnCode>CC0001</ReturnCode><ReturnMessage>卡号无效：12345</ReturnMessage>"));
	}

	@Test
	public void ybtNewPolicy() {
		// The MAIN row sends INSUR_CFLOW_NO empty.
		String xml = call("BIN001", "YBT", structure("BIN001Req", field("PRODUCT", "LIFE01") + field("AMOUNT", "1200.00"))
				+ table("MAIN", field("APPLICANT", "ZHANG SAN") + field("INSUR_CFLOW_NO", "")));
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag><ReturnCode>AAAAAAA</ReturnCode>"));
		// The answer row keeps the APPLICANT field, with POLICYNO placed right after it.
		assertTrue(xml, xml.contains(field("APPLICANT", "ZHANG SAN") + field("POLICYNO", "PF20260101000001")));
	}

	@Test
	public void smscsSigning() {
		// ACTION 1 with one account row in FSM041.
		String xml = call("SM04", "SMSCS", structure("SM04", field("CSID", "010500001") + field("ACTION", "1"))
				+ table("FSM041", field("ACCT", "62258801") + field("ACTP", "2")));
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag><ReturnCode>AAAAAAA</ReturnCode>"));
		// The account row comes back with SIGNSTATUS 1 appended after its own fields.
		assertTrue(xml, xml.contains(field("ACCT", "62258801") + field("ACTP", "2") + field("SIGNSTATUS", "1")));
	}

	@Test
	public void cspDevices() {
		// DEVTYPE names two device types joined by "|".
		String xml = call("CSP001", "CSP", structure("inputPartMsg", field("custno", "C0001") + field("DEVTYPE", "OTP|UKEY")));
		// The CSP host answers success with return code 0000, not the AAAAAAA used by the other
		// hosts.
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag><ReturnCode>0000</ReturnCode>"));
		assertTrue(xml, xml.contains("<ResultName>DEVICES</ResultName>"));
		// The UKEY row's serial is built from the device type and the customer number.
		assertTrue(xml, xml.contains(field("DEVTYPE", "UKEY") + field("DEVSN", "UKEY-C0001") + field("DEVSTATUS", "1")));
	}

	@Test
	public void clientSecurityCodeGoesThroughTheGateToTheCspHost() {
		// Destination NONE and security flag 1, with an SC0001 structure ahead of inputPartMsg.
		// The answer still comes from the CSP host, so the gate itself routes this request there.
		String xml = call("CSP001", "NONE", "<Structures><ResultStructure><ResultName>SC0001</ResultName><Fields>"
				+ field("custno", "C0002") + "</Fields></ResultStructure><ResultStructure><ResultName>inputPartMsg</ResultName>"
				+ "<Fields>" + field("custno", "C0002") + field("DEVTYPE", "OTP") + "</Fields></ResultStructure></Structures>", "1");
		assertTrue(xml, xml.contains(field("DEVTYPE", "OTP") + field("DEVSN", "OTP-C0002")));
	}
}
