/*
 * Runs the front service's security gate end to end against StandInSecurityPlatform. start
 * launches that platform on a free port, loads the Spring context and registers it as the
 * application's container. It then repoints the security web service client at the test platform.
 * The static context, endpoint and platform fields and the request builders and readers are also
 * used by SecurityServicesTest, which calls start and stop itself. Requests are assembled as XML
 * text from field, structure and secured, sent through the endpoint, and read back with value and
 * checkStatus.
 */
package com.garnofen.framework.base.cnc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.security.ISecurityHandler;
import com.garnofen.framework.base.util.properties.XBankControllerUtil;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.framework.base.todiscard.framework.app.IReqResHandler;
import com.garnofen.stubs.security.SecurityPlatform;
import com.garnofen.stubs.security.StandInSecurityPlatform;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.net.ServerSocket;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.message.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The security gate against the stand-in security platform, from the front service: signed
 * calls with their MAC, login, data protection.
 */
public class SecurityPlatformTest {
	static ClassPathXmlApplicationContext context;
	static IEndpoint endpoint;
	static StandInSecurityPlatform platform;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the operating system pick a free port; the socket is closed at once so the
		// test platform can bind that number.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		platform = new StandInSecurityPlatform(port);
		platform.start();
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		// Lookups through Application.getInstance().getContainer() now reach this context's beans.
		Application.getInstance().setContainer(new SpringContainer(context));
		endpoint = (IEndpoint) context.getBean("endpoint");
		pointAtPlatform("securityWebservice", StandInSecurityPlatform.SECURITY_PATH);
	}

	/** Points the program's client of a platform service at the stand-in's port. */
	static void pointAtPlatform(String clientBean, String path) {
		// Setting ENDPOINT_ADDRESS in the CXF client's request context replaces the configured
		// address for every later call through that client, until it is set again.
		ClientProxy.getClient(context.getBean(clientBean)).getRequestContext()
				.put(Message.ENDPOINT_ADDRESS, platform.address(path));
	}

	@AfterClass
	public static void stop() {
		context.close();
		platform.stop();
	}

	static String field(String name, String value) {
		return "<Field><FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue></Field>";
	}

	static String structure(String name, String fields) {
		return "<ResultStructure><ResultName>" + name + "</ResultName><Fields>" + fields + "</Fields></ResultStructure>";
	}

	/** A request checked by the gate (SecurityFlag 1) for the given content structures. */
	static String secured(String structures) {
		// The header fixes service code SV0001 and operator T001; tests that need others replace
		// those substrings in the returned text, and an empty structures string gives an empty
		// Structures element.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header><ServiceCode>SV0001</ServiceCode>"
				+ "<Route><ServiceRoute><ServiceHandlerType>3</ServiceHandlerType></ServiceRoute></Route>"
				+ "<Security><SecurityFlag>1</SecurityFlag><Operater>T001</Operater></Security></Header>"
				+ "<Content><Structures>" + structures + "</Structures></Content></Request>";
	}

	/** The value of a field of the answer (the first field of that name). */
	static String value(String xml, String fieldName) {
		// fieldName goes into the pattern unescaped and only the first match counts; null when the
		// field is absent.
		Matcher m = Pattern.compile("<FieldName>" + fieldName + "</FieldName><FieldRealityValue>([^<]*)</FieldRealityValue>")
				.matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	static String checkStatus(String xml) {
		Matcher m = Pattern.compile("<CheckStatus>([^<]*)</CheckStatus>").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	@Test
	public void loginAnswersTheUserAndPrivilegesAndRefusesAWrongPassword() {
		String xml = (String) endpoint.call(secured(structure("SecurityCommon", field("operator", "T001"))
				+ structure("SI0021", field("password", "111111"))));
		// The whole answer is the assertion message, so a failure shows the reply.
		assertEquals(xml, "true", checkStatus(xml));
		assertEquals("张三", value(xml, "userName"));
		assertEquals("R01,R02", value(xml, "roles"));
		assertEquals("P004", value(xml, "tmpPrivileges"));
		assertEquals("1", value(xml, "privilegeVersion"));

		xml = (String) endpoint.call(secured(structure("SecurityCommon", field("operator", "T001"))
				+ structure("SI0021", field("password", "999999"))));
		assertEquals(xml, "false", checkStatus(xml));
		assertEquals("E02", value(xml, "SecurityErrorCode"));
		assertEquals("口令错误", value(xml, "SecurityMsgCode"));
	}

	@Test
	public void aWorkKeyCallThatFailsIsAnsweredWithItsErrorCode() {
		// A path the test platform does not serve makes the work-key call fail, which the gate
		// answers with error code 444; finally restores the real path for later tests.
		pointAtPlatform("securityWebservice", "/none");
		try {
			String xml = (String) endpoint.call(secured(structure("SecurityCommon", field("operator", "T001"))
					+ structure("SI0003", field("hostname", "H1"))));
			assertEquals(xml, "false", checkStatus(xml));
			assertEquals("444", value(xml, "SecurityErrorCode"));
		} finally {
			pointAtPlatform("securityWebservice", StandInSecurityPlatform.SECURITY_PATH);
		}
	}

	@Test
	public void aRefusedStructureRefusesTheRequestThoughAnotherPasses() {
		String xml = (String) endpoint.call(secured(structure("SecurityCommon", field("operator", "T001"))
				+ structure("SI0013", field("password", "999999")) + structure("SI0004", "")));
		// The SI0013 structure with a wrong password fails although SI0004 is also present, and
		// the whole answer carries that failure's E02.
		assertEquals(xml, "false", checkStatus(xml));
		assertEquals("E02", value(xml, "SecurityErrorCode"));
	}

	@Test
	public void onlyALoginThatPassedMovesTheTellerToItsTerminal() {
		// The login goes out as service code SI0021 with a HostName header for the terminal; the
		// second login, from TERM-B9, has a wrong password.
		String login = secured(structure("SecurityCommon", field("operator", "T001")) + structure("SI0021", field("password", "111111")))
				.replace("SV0001", "SI0021").replace("</Operater>", "</Operater><HostName>TERM-A7</HostName>");
		endpoint.call(login);
		endpoint.call(login.replace("111111", "999999").replace("TERM-A7", "TERM-B9"));
		// The business-date request has SecurityFlag 0 and no structures; from TERM-A7, where T001
		// logged in, it answers a business date, and from TERM-B9 ERR10004.
		String daily = secured("").replace("SV0001", "DM0001").replace("<SecurityFlag>1", "<SecurityFlag>0")
				.replace("</Operater>", "</Operater><HostName>TERM-A7</HostName>");
		String xml = (String) endpoint.call(daily);
		assertTrue(xml, xml.contains("BusinessDate"));
		xml = (String) endpoint.call(daily.replace("TERM-A7", "TERM-B9"));
		assertTrue(xml, xml.contains("<ReturnCode>ERR10004</ReturnCode>"));
	}

	/**
	 * A call of the business date from channel 301 (a new journal number and today's channel date),
	 * signed with the key of MIBS/01 unless another MAC is given.
	 */
	static String signedCall(String macCode) throws Exception {
		// System.nanoTime() after 301 makes the journal sequence differ between calls, and
		// SimpleDateFormat writes the date as yyyy/MM/dd.
		String xml = "<Request><Header><ServiceCode>DM0001</ServiceCode><ServiceJournalSequence>301" + System.nanoTime()
				+ "</ServiceJournalSequence><ChannelDate>" + new SimpleDateFormat("yyyy/MM/dd").format(new Date())
				+ "</ChannelDate><Route><ServiceRoute><ServiceHandlerType>3</ServiceHandlerType>"
				+ "</ServiceRoute></Route><Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater></Security>"
				+ "</Header></Request>";
		// A null macCode selects the MAC computed over this exact text; the sign string carries
		// AppID, KeyIndex and MACCode separated by commas.
		return (String) endpoint.callSign(xml, "AppID=MIBS,KeyIndex=01,MACCode=" + (null == macCode ? mac(xml) : macCode));
	}

	static String mac(String xml) throws Exception {
		// The MAC is SecurityPlatform.mac of the request's MD5 hex digest under the key returned
		// for MIBS, index 01.
		return SecurityPlatform.mac(SecurityPlatform.key("MIBS", "01"), md5(xml));
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			// & 0xff turns a signed byte into 0 to 255 before formatting, so byte -1 gives FF; 16
			// digest bytes give 32 upper-case hex characters.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	@Test
	public void aSignedCallWithTheRightMacGoesThroughAndAWrongMacIsStopped() throws Exception {
		String xml = signedCall(null);
		assertEquals(xml, "true", checkStatus(xml));
		assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));

		// A fixed MAC that does not match the request is refused with E05, no business data, and
		// the channel message in the answer.
		xml = signedCall("0123456789ABCDEF");
		assertEquals(xml, "false", checkStatus(xml));
		assertFalse(xml, xml.contains("BusinessDate"));
		assertEquals("E05", value(xml, "errorcode"));
		assertEquals("MAC校验失败", value(xml, "errormsg"));
		assertTrue(xml, xml.contains("<Channel>请求报文mac验证失败！MAC校验失败:E05</Channel>"));
	}

	@Test
	public void withMacControlZeroASignedCallPassesWithoutTheCheck() throws Exception {
		// The map initList() returns keeps MAC_FLAG between calls, so "0" switches the check off
		// for every caller; finally puts "1" back for the other tests.
		XBankControllerUtil.initList().put(XBankControllerUtil.MAC_FLAG, "0");
		try {
			String xml = signedCall("0123456789ABCDEF");
			assertEquals(xml, "true", checkStatus(xml));
			assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));
		} finally {
			XBankControllerUtil.initList().put(XBankControllerUtil.MAC_FLAG, "1");
		}
	}

	@Test
	public void theMacCheckLeavesTheRequestDomainFlag() throws Exception {
		String xml = "<Request><Header><ServiceCode>DM0001</ServiceCode><ServiceJournalSequence>301202612120002"
				+ "</ServiceJournalSequence><DomainFlag>1</DomainFlag><Security><SecurityFlag>0</SecurityFlag>"
				+ "</Security></Header></Request>";
		// The record is built through reqresHandler and signed through securityHandler directly,
		// without the endpoint, so the request header can be read after the check.
		TransRecord record = (TransRecord) ((IReqResHandler) context.getBean("reqresHandler")).factory("request", xml, null);
		record = (TransRecord) ((ISecurityHandler) context.getBean("securityHandler")).callSign(record, xml,
				"AppID=MIBS,KeyIndex=01,MACCode=" + mac(xml));
		assertEquals("true", record.getResponse().getHeader().getSecurity().getCheckStatus());
		assertEquals("1", record.getRequest().getHeader().getDomainFlag());
	}

	@Test
	public void dataEncryptedByThePlatformDecryptsBackAndForeignCipherTextIsRefused() {
		String common = structure("SecurityCommon", field("appCode", "MIBS") + field("keyIndex", "01"));
		String xml = (String) endpoint.call(secured(common + structure("SE0005", field("message", "6225880012345678"))));
		assertEquals(xml, "true", checkStatus(xml));
		String cipher = value(xml, "SecurityRes");
		// The platform's ciphertext of the 16-digit number is 64 characters long and is sent back
		// to SE0004 unchanged.
		assertEquals(64, cipher.length());

		xml = (String) endpoint.call(secured(common + structure("SE0004", field("cardNo", cipher))));
		assertEquals(xml, "true", checkStatus(xml));
		assertEquals("6225880012345678", value(xml, "SecurityRes"));

		// 32 hex characters the platform did not produce are refused with E07.
		xml = (String) endpoint.call(secured(common + structure("SE0004", field("cardNo", "00112233445566778899AABBCCDDEEFF"))));
		assertEquals(xml, "false", checkStatus(xml));
		assertEquals("E07", value(xml, "errorcode"));
	}
}
