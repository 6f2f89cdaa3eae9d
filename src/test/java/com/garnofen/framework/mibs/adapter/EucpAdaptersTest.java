/*
 * Sends EUCP-family requests end to end through the Spring endpoint bean and checks the answers.
 * start() first installs a JNDI builder whose contexts answer only the WTC connection factory
 * name. It then loads the context, registers it with Application, and hands it to
 * SocketAdaptersTest. That lets the imported helpers pointAt, field and assertStatus work on this
 * context. Finally it points the ICS, ITS and EUCP routes at hosts started on free ports. Each
 * test builds a request with call() and block(), then checks the flag, code and fields of the
 * answer. pointAt needs SocketAdaptersTest.context, so that assignment must come before the
 * pointAt calls.
 */
package com.garnofen.framework.mibs.adapter;

import static com.garnofen.framework.mibs.adapter.SocketAdaptersTest.assertStatus;
import static com.garnofen.framework.mibs.adapter.SocketAdaptersTest.field;
import static com.garnofen.framework.mibs.adapter.SocketAdaptersTest.host;
import static com.garnofen.framework.mibs.adapter.SocketAdaptersTest.pointAt;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.stubs.eucp.StandInElinkHost;
import com.garnofen.stubs.eucp.StandInWtcDomain;
import com.garnofen.stubs.ics.StandInIcsHost;
import com.garnofen.stubs.its.StandInItsHost;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.InitialContextFactoryBuilder;
import javax.naming.spi.NamingManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The EUCP family from the front service: ICS, ITS, and TransTmp to ELINK (RemoteAccessType 7) and to
 * Tuxedo through WebLogic WTC (8), each called twice in a row, and a host error of each.
 */
public class EucpAdaptersTest {
	/**
	 * Shared with SocketAdaptersTest through start(), and closed in stop().
	 */
	static ClassPathXmlApplicationContext context;
	static IEndpoint endpoint;

	@BeforeClass
	public static void start() throws Exception {
		// the container's JNDI, as jetty-env.xml binds it: the WTC connection factory
		final Object domain = new StandInWtcDomain();
		// The platform accepts an initial context factory builder only once per JVM and throws
		// IllegalStateException on a second install, so this start() can succeed once in a test
		// JVM.
		NamingManager.setInitialContextFactoryBuilder(new InitialContextFactoryBuilder() {
			public InitialContextFactory createInitialContextFactory(java.util.Hashtable<?, ?> env) {
				return new InitialContextFactory() {
					public Context getInitialContext(java.util.Hashtable<?, ?> e) {
						// Every Context the code asks for is a dynamic proxy; only lookup of the
						// WTC name and close are answered.
						return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Context.class },
								new InvocationHandler() {
									public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
										// lookup may be given a String or a Name; String.valueOf
										// lets either compare with the JNDI name text.
										if (m.getName().equals("lookup") && StandInWtcDomain.JNDI_NAME.equals(String.valueOf(args[0]))) {
											return domain;
										}
										// close answers null so a caller closing the context after
										// its lookup does not fail.
										if (m.getName().equals("close")) {
											return null;
										}
										// Any other call fails; args is null for calls with no
										// arguments, so e.g. getEnvironment gives the message
										// "getEnvironment ".
										throw new NameNotFoundException(m.getName() + " " + (args == null ? "" : args[0]));
									}
								});
					}
				};
			}
		});
		// Built after the naming builder is in place, so beans that look up the WTC factory while
		// the context starts find it.
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		// pointAt and handOn in SocketAdaptersTest read its static context, so they now act on
		// this one.
		SocketAdaptersTest.context = context;
		endpoint = (IEndpoint) context.getBean("endpoint");
		// host() starts the server on port 0 and returns the port it bound; "10" is the route's
		// timeout in seconds.
		pointAt("ICS", host(new StandInIcsHost(0)), "10");
		pointAt("ITS", host(new StandInItsHost(0)), "10");
		pointAt("EUCP", host(new StandInElinkHost(0)), "10");
	}

	@AfterClass
	public static void stop() {
		context.close();
		Application.getInstance().setContainer(null);
	}

	/**
	 * access goes into RemoteAccessType, which picks the transport. FrontJournalSequence is FJ
	 * plus System.nanoTime(), so successive requests carry different sequences.
	 */
	static String call(String code, String destination, String access, String content) {
		return (String) endpoint.call("<Request><Header><ServiceCode>" + code + "</ServiceCode><FrontJournalSequence>FJ"
				+ System.nanoTime() + "</FrontJournalSequence><Route><ServiceRoute><ServiceHandlerType>1</ServiceHandlerType>"
				+ "<RemoteAccessType>" + access + "</RemoteAccessType></ServiceRoute><AdapterRoute><DestinationID>"
				+ destination + "</DestinationID></AdapterRoute></Route><Security><SecurityFlag>0</SecurityFlag>"
				+ "<Operater>T001</Operater><Organization>0101</Organization><HostName>TERM01</HostName>"
				+ "<Channel>0001</Channel></Security></Header><Content>" + content + "</Content></Request>");
	}

	/**
	 * fields are name, value pairs. For example, block("IC01In", "CardNo", "6217000011112222",
	 * "Amount", "50.5") gives one IC01In ResultStructure with two Field elements. An odd count
	 * fails on the last name with ArrayIndexOutOfBoundsException.
	 */
	static String block(String name, String... fields) {
		StringBuilder f = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			f.append("<Field>").append(field(fields[i], fields[i + 1])).append("</Field>");
		}
		return "<Structures><ResultStructure><ResultName>" + name + "</ResultName><Fields>" + f
				+ "</Fields></ResultStructure></Structures>";
	}

	@Test
	public void icsLoadsTheCardTwiceInARowAndPassesTheHostsErrorOn() {
		// The same load is sent twice, and the second call must answer as the first did, balance
		// 150.50 each time.
		for (String card : new String[] { "6217000011112222", "6217000011113333" }) {
			String xml = call("IC01", "ICS", "7", block("IC01In", "CardNo", card, "Amount", "50.5"));
			assertStatus(xml, "0", "SUCCESS");
			assertTrue(xml, xml.contains(field("CardNo", card)) && xml.contains(field("Balance", "150.50")));
		}
		// A five-digit card number makes the host refuse; its message must reach the caller with
		// flag 1 and code E.
		String xml = call("IC01", "ICS", "7", block("IC01In", "CardNo", "62170", "Amount", "1"));
		assertStatus(xml, "1", "E");
		assertTrue(xml, xml.contains("card number '62170' is not 16 to 19 digits"));
	}

	@Test
	public void itsBooksTwoTransfersAndG061AnswersTheHostsReturnCode() {
		String serial = null;
		for (int i = 0; i < 2; i++) {
			String xml = call("IT01", "ITS", "7", block("IT01In", "PayeeAccount", "6222000099998888", "Amount", "1000"));
			assertStatus(xml, "0", "AAAAAAA");
			assertTrue(xml, xml.contains(field("Fee", "5.00")));
			// at points at "<FieldRealityValue>", which is 19 characters long, so the substring
			// runs from the ITT001 value to the next '<'. The serial of the second transfer is
			// kept for G061.
			int at = xml.indexOf("<FieldRealityValue>ITT001");
			serial = xml.substring(at + 19, xml.indexOf('<', at + 1));
		}
		String xml = call("G061", "ITS", "7", block("G061In", "SerialNo", serial));
		assertTrue(xml, xml.contains(field("returnCode", "000000")) && xml.contains(field("serialNo", serial)));
		// An unknown serial must come back as flag 1 with the host's code IT0404.
		xml = call("G061", "ITS", "7", block("G061In", "SerialNo", "NOSUCH"));
		assertStatus(xml, "1", "IT0404");
	}

	@Test
	public void elinkAndWtcAnswerEveryOutputStructureOnEveryCall() {
		// Each account is sent over RemoteAccessType 7 and then 8, and both must give the same
		// answers.
		for (String access : new String[] { "7", "8" }) {
			for (String account : new String[] { "6222000011112222", "6222000011114444" }) {
				String xml = call("AC01", "EUCP", access, block("AC01In", "AccountNo", account, "Currency", "CNY"));
				assertStatus(xml, "0", "AAAAAAA");
				// The last four digits name the holder and fix the balance: for 6222000011112222,
				// "HOLDER 2222" and 2222 × 10.25 = 22775.50. BigDecimal keeps scale 2, so toString
				// gives "22775.50".
				String last4 = account.substring(12);
				assertTrue(xml, xml.contains(field("HolderName", "HOLDER " + last4)));
				assertTrue(xml, xml.contains(field("Balance", new java.math.BigDecimal(last4).multiply(new java.math.BigDecimal("10.25")).toString())));
			}
			// A five-digit account number must come back as flag 1 with code AC0101 on both
			// transports.
			String xml = call("AC01", "EUCP", access, block("AC01In", "AccountNo", "62220", "Currency", "CNY"));
			assertStatus(xml, "1", "AC0101");
		}
	}

	@Test
	public void aParameterBlockIsSentLikeAStructure() {
		// The account is sent in a ResultParameter, not a ResultStructure, next to a JOURNAL_INFO
		// structure with one empty field. The answer must still echo the account.
		String xml = call("AC02", "EUCP", "7", "<ResultParameter><ResultName>AC02In</ResultName><Fields><Field>"
				+ field("AccountNo", "6222000011112222") + "</Field></Fields></ResultParameter>"
				+ block("JOURNAL_INFO", "strauthoperaternum", ""));
		assertTrue(xml, xml.contains(field("AccountNo", "6222000011112222")));
	}

	@Test
	public void anUnknownRemoteAccessTypeIsRefused() {
		// Only 7 and 8 are handled; 5 must give ERR99999 and a message naming the value 5.
		String xml = call("AC01", "EUCP", "5", block("AC01In", "AccountNo", "6222000011112222"));
		assertStatus(xml, "1", "ERR99999");
		assertTrue(xml, xml.contains("<ReturnMessage>远程访问方式值错误，值为：5</ReturnMessage>"));
	}
}
