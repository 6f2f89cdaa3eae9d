/*
 * Starts the Spring context from applicationContext.xml once for the class and installs it as the
 * Application container. It then sends request XML through the "endpoint" bean and checks
 * substrings of the XML that comes back. Two tests instead call SAPAdapter and
 * ConnectionManagerThree directly. The tests share the static context, so start must run before
 * any bapi call, and stop closes the context and clears the container.
 */
package com.garnofen.framework.mibs.adapter.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** a BAPI through the front door, the SAP adapter and the stand-in JCo / SAP system. */
public class SAPAdapterTest {
	/**
	 * Shared by every test: created in start, closed in stop, and read by bapi to find the
	 * endpoint bean.
	 */
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		// Code that looks beans up through Application.getInstance() finds this context; stop sets
		// the container back to null after closing it.
		Application.getInstance().setContainer(new SpringContainer(context));
	}

	@AfterClass
	public static void stop() {
		context.close();
		Application.getInstance().setContainer(null);
	}

	/**
	 * A request with no Tables element, since the empty string is appended in its place.
	 */
	static String bapi(String fields) {
		return bapi(fields, "");
	}

	/**
	 * Service code SAP001 is routed to destination SAP. The funcName field comes first, then the
	 * caller's fields inside ResultParameter/Fields, and the tables text goes raw after
	 * ResultParameter inside Content. For example, bapi("") sends only funcName.
	 */
	static String bapi(String fields, String tables) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header><ServiceCode>SAP001</ServiceCode>"
				+ "<Route><ServiceRoute><ServiceHandlerType>1</ServiceHandlerType></ServiceRoute>"
				+ "<AdapterRoute><DestinationID>SAP</DestinationID></AdapterRoute></Route>"
				+ "<Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater></Security></Header>"
				+ "<Content><ResultParameter><Fields>" + field("funcName", "bapi_account_getdetail") + fields
				+ "</Fields></ResultParameter>" + tables + "</Content></Request>";
		// The endpoint returns Object; the cast expects the answer as an XML string.
		return (String) ((IEndpoint) context.getBean("endpoint")).call(xml);
	}

	/**
	 * The value is not escaped, so it must not contain XML markup characters.
	 */
	static String field(String name, String value) {
		return "<Field><FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue></Field>";
	}

	@Test
	public void theBapiNamedByFuncNameAnswersFromItsImports() {
		// RowsNumber is 2, matching the two Row elements of ITEMS.
		String xml = bapi(field("ACCOUNTNO", "6222001") + field("COMPANYCODE", "0101"),
				"<Tables><ResultTable><ResultName>ITEMS</ResultName><RowsNumber>2</RowsNumber><Rows><Row>" + field("ITEMNO", "I1")
						+ field("AMOUNT", "10.5") + "</Row><Row>" + field("ITEMNO", "I2") + field("AMOUNT", "3") + "</Row></Rows></ResultTable></Tables>");
		assertTrue(xml, xml.contains("<ResultName>ACCOUNT</ResultName>"));
		assertTrue(xml, xml.contains("<FieldName>ACCOUNTNO</FieldName><FieldRealityValue>6222001</FieldRealityValue>"));
		// Flag 0 together with that return code marks the answer as a success.
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag><ReturnCode>S-STANDIN-000$</ReturnCode>"));
		assertTrue(xml, xml.contains("<FieldName>ITEMNO</FieldName><FieldRealityValue>I2</FieldRealityValue>"));
	}

	@Test
	public void anErrorRowInBapiret2MakesTheAnswerAFailure() {
		// Only funcName is sent, with no imports; the test expects flag 1 and a BAPIRET2 table in
		// the answer.
		String xml = bapi("");
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>E-STANDIN-001$</ReturnCode>"));
		assertTrue(xml, xml.contains("<ResultName>BAPIRET2</ResultName>"));
	}

	@Test
	public void withoutDomainFlagNoConnectionIsMade() {
		// A bare record with only a service code and none of the routing the endpoint requests
		// carry; the adapter is expected to answer ERR88888 with flag 1.
		TransRecord record = new TransRecord();
		record.getRequest().getHeader().setServiceCode("SAP001");
		record = (TransRecord) new SAPAdapter().call(record);
		assertEquals("ERR88888", record.getResponse().getResponseStatus().getReturnCode());
		assertEquals("1", record.getResponse().getResponseStatus().getResponseFlag());
	}

	@Test
	public void aBapiTimeoutRuleWinsOverItsConnectionRule() throws Exception {
		// The suffix of toString shows which setting was picked for destination SAPDEV:
		// BAPI_ACCOUNT_GETDETAIL ends in Thread-30, while any other function name, such as
		// BAPI_OTHER, ends in Thread-60.
		assertTrue(ConnectionManagerThree.createConn("SAPDEV", "BAPI_ACCOUNT_GETDETAIL").toString().endsWith("Thread-30"));
		assertTrue(ConnectionManagerThree.createConn("SAPDEV", "BAPI_OTHER").toString().endsWith("Thread-60"));
	}
}
