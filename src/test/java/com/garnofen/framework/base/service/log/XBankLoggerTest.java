/*
 * Loads the program's Spring context once, points its business-log and security web-service
 * clients at local services on free ports, and sends requests through the endpoint bean. Two tests
 * wait for an operator's daily log file through XBankStatisticsTest.waitFor. One test polls
 * StandInBusinessLogService for the entry that a malformed request leaves. The last test builds
 * TransRecords and drives XBankAdapterConsoleLogger directly into a new folder. Setup order
 * matters: the context and the Application container come first, and both clients are re-addressed
 * before any test calls the endpoint.
 */
package com.garnofen.framework.base.service.log;

import static com.garnofen.framework.base.service.monitor.XBankStatisticsTest.journal;
import static com.garnofen.framework.base.service.monitor.XBankStatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.ReqResHandlerFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.log.XBankAdapterConsoleLogger;
import com.garnofen.framework.base.util.appenv.AppEnvFactory;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.stubs.businesslog.StandInBusinessLogService;
import com.garnofen.stubs.security.StandInSecurityPlatform;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;

import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.message.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The adapter and business logs through the program's context and front service: the operator log files
 * (xbankLog.properties openFlag 0: XBankAdapterLogger) and the business-log web service (bean
 * businessLogServiceClient, pointed at an in-process stand-in on a free port).
 */
public class XBankLoggerTest {
	private static ClassPathXmlApplicationContext context;
	private static IEndpoint endpoint;
	private static StandInBusinessLogService businessLog;
	private static StandInSecurityPlatform platform;

	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		// Makes this context the container that Application.getInstance() hands out, so code that
		// looks beans up there sees the same beans as this test.
		Application.getInstance().setContainer(new SpringContainer(context));
		endpoint = (IEndpoint) context.getBean("endpoint");
		// Port 0 lets the system choose the port; address() then gives the URL with the real port,
		// and that URL is what the client is pointed at.
		businessLog = new StandInBusinessLogService(new URL("http://127.0.0.1:0/BusinessLogService"));
		businessLog.start();
		((BindingProvider) context.getBean("businessLogServiceClient")).getRequestContext()
				.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, businessLog.address());
		// A free port is taken from a throwaway ServerSocket and released before the platform
		// binds it, because StandInSecurityPlatform is given a fixed port number.
		ServerSocket socket = new ServerSocket(0);
		platform = new StandInSecurityPlatform(socket.getLocalPort());
		socket.close();
		platform.start();
		// CXF's ClientProxy exposes the client's request context, and ENDPOINT_ADDRESS set there
		// overrides the configured address for later calls.
		ClientProxy.getClient(context.getBean("securityWebservice")).getRequestContext()
				.put(Message.ENDPOINT_ADDRESS, platform.address(StandInSecurityPlatform.SECURITY_PATH));
	}

	@AfterClass
	public static void stop() {
		businessLog.stop();
		platform.stop();
		context.close();
	}

	/**
	 * Same header as XBankStatisticsTest.request except the operator, so each call can be given
	 * its own operator log file.
	 */
	private static String request(String journal, String operator) {
		return "<Request><Header><ServiceCode>DM0001</ServiceCode><ServiceJournalSequence>" + journal
				+ "</ServiceJournalSequence><Route><ServiceRoute><ServiceHandlerType>3</ServiceHandlerType></ServiceRoute>"
				+ "</Route><Security><SecurityFlag>0</SecurityFlag><Operater>" + operator + "</Operater></Security></Header></Request>";
	}

	/** A DM0001 of a new operator under the journal; its operator log file once the service's section is written. */
	private static String dailyRequestsLog(String journal) throws Exception {
		// A new operator name per call gives a file that nothing else has written, so the
		// assertions see only this request.
		String operator = "OP" + System.nanoTime();
		endpoint.call(request(journal, operator));
		// The path is the log folder, today's date as yyyyMMdd, organ 7777 taken from the journal,
		// then <operator>.log. waitFor gives "" if the END marker is missing after about 10 s, and
		// the caller's contains checks then fail.
		return waitFor(new File(AppEnvFactory.getAppEnv().getAppLogDir() + "/"
				+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/7777/" + operator + ".log"),
				"== " + journal + " Service END ES ==");
	}

	@Test
	public void aRequestsServiceLogGoesToItsOperatorsFile() throws Exception {
		String journal = journal();
		String log = dailyRequestsLog(journal);
		assertTrue(log, log.contains("== " + journal + " Service BEGIN ES =="));
		assertTrue(log, log.contains("ESName:DM0001"));
		assertTrue(log, log.contains("BusinessDate:"));
	}

	@Test
	public void aRefusedLoginLeavesNothingInTheNextRequestsOperatorLog() throws Exception {
		// a login of T002 with a wrong password: the gate answers it before the service's log is written
		endpoint.call("<Request><Header><ServiceCode>SI0021</ServiceCode><Route><ServiceRoute><ServiceHandlerType>3"
				+ "</ServiceHandlerType></ServiceRoute></Route><Security><SecurityFlag>1</SecurityFlag><Operater>T002</Operater>"
				+ "</Security></Header><Content><Structures><ResultStructure><ResultName>SecurityCommon</ResultName><Fields><Field>"
				+ "<FieldName>operator</FieldName><FieldRealityValue>T002</FieldRealityValue></Field></Fields></ResultStructure>"
				+ "<ResultStructure><ResultName>SI0021</ResultName><Fields><Field><FieldName>password</FieldName>"
				+ "<FieldRealityValue>999999</FieldRealityValue></Field></Fields></ResultStructure></Structures></Content></Request>");
		// The new operator's file starts empty, so any SI0021 text found in it could only come
		// from the refused login just before.
		String log = dailyRequestsLog(journal());
		assertTrue(log, log.contains("ESName:DM0001"));
		assertFalse(log, log.contains("SI0021"));
	}

	@Test
	public void aSystemErrorGoesToTheBusinessLogServiceUnderTheLoggersName() throws Exception {
		// Unparseable request text; the test expects it to end as exactly one
		// writeSystemErrorMessage call on the business-log service.
		endpoint.call("<Request><Header>");
		List<Map<String, String>> got = businessLog.entries();
		// Polls up to 100 times 100 ms apart, about 10 s, and stops at the first non-empty list.
		for (int i = 0; i < 100 && got.isEmpty(); i++) {
			Thread.sleep(100);
			got = businessLog.entries();
		}
		// Exactly one entry is expected, so any other system error sent to the service during this
		// test would fail it.
		assertEquals(1, got.size());
		assertEquals("writeSystemErrorMessage", got.get(0).get("operation"));
		assertEquals("SystemError", got.get(0).get("className"));
		assertTrue(got.get(0).get("errorMessage"), got.get(0).get("errorMessage").contains("Exception BEGIN"));
	}

	@Test
	public void openFlagZeroGivesTheFileLoggerAndTheConsoleLoggerWritesOnlyA23CharacterJournal() throws Exception {
		assertTrue(XBankLoggerUtil.getXbankLogger("ServiceCaller") instanceof XBankAdapterLogger);
		// The nanoTime suffix gives a new folder on each run, so older files cannot satisfy the
		// existence checks below.
		String dir = AppEnvFactory.getAppEnv().getAppLogDir() + "/console" + System.nanoTime();
		new File(dir).mkdirs();
		ReqResHandlerFactory factory = new ReqResHandlerFactory();
		// The first journal has 23 characters, with 8888 at 0-based 13-16. The second has 22
		// characters, with 9999 in the same place. Only the 23-character one is expected to
		// produce a file.
		for (String journal : new String[] {"XBANKMIBS20268888000001", "XBANKMIBS2026999900001"}) {
			// Parses the request XML into the TransRecord that the logger is filled from.
			TransRecord tr = (TransRecord) factory.factory("request", request(journal, "C001"), null);
			XBankLoggerRooter logger = XBankAdapterConsoleLogger.getXBankAdapterConsoleLogger(1, "ServiceCaller", dir);
			logger.setRequestByTransRecord(tr, null, null);
			logger.writeLogToFile();
		}
		// The folder comes from the organ and the file from the operator: 8888 from the
		// 23-character journal, and C001 from request().
		assertTrue(new File(dir + "/8888/C001.log").exists());
		// The 22-character journal must leave no organ folder at all.
		assertFalse(new File(dir + "/9999").exists());
	}
}
