/*
 * Sends a DM0001 request through the endpoint of a new Spring context and checks two outputs. One
 * is the day's Monitor_7777_stat.log under the log folder. The other is a JMS message on queue
 * xbank.monitor, read from the in-VM broker. request(), journal() and waitFor() are also used by
 * log tests in other packages. The consumer reads messages in arrival order, so a test may have to
 * skip messages of earlier requests. The second test turns off the static
 * MonitorMsgSenderService.openFlag and restores it in finally, because later requests in the JVM
 * read the same flag.
 */
package com.garnofen.framework.base.service.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.util.appenv.AppEnvFactory;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Monitoring through the program's context and front service: a request's checkpoints end in the monitor
 * files (xbankStat.properties openFlg 1) and in a monitor message on the embedded broker
 * (monitor.properties open_flag 1).
 */
public class XBankStatisticsTest {
	private static ClassPathXmlApplicationContext context;
	private static IEndpoint endpoint;
	private static Connection connection;
	private static MessageConsumer monitorQueue;

	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		endpoint = (IEndpoint) context.getBean("endpoint");
		// create=false attaches to the broker named xbank that is already running in this JVM
		// instead of starting an empty one, so the context must be loaded first.
		connection = new ActiveMQConnectionFactory("vm://xbank?create=false").createConnection();
		connection.start();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// The selector lets through only messages whose JMSType is XbankMsg, and AUTO_ACKNOWLEDGE
		// removes each one from the queue once it is received.
		monitorQueue = session.createConsumer(session.createQueue("xbank.monitor"), "JMSType='XbankMsg'");
	}

	@AfterClass
	public static void stop() throws Exception {
		connection.close();
		context.close();
	}

	/** A daily-management request carrying its journal number (organ "7777": characters 13-16). */
	static String request(String journal) {
		return "<Request><Header><ServiceCode>DM0001</ServiceCode><ServiceJournalSequence>" + journal
				+ "</ServiceJournalSequence><Route><ServiceRoute><ServiceHandlerType>3</ServiceHandlerType></ServiceRoute>"
				+ "</Route><Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater></Security></Header></Request>";
	}

	public static String journal() {
		// Always 23 characters: if nanoTime % 1000000 is 4567, the result is
		// "XBANKMIBS20267777004567".
		return "XBANKMIBS20267777" + String.format("%06d", System.nanoTime() % 1000000);
	}

	/** The file's text once it holds the marker (the writers run on pool threads). */
	public static String waitFor(File file, String marker) throws Exception {
		// Up to 100 tries 100 ms apart, about 10 s in all. A file that exists but lacks the marker
		// is read again on the next try, since its writer may still be appending.
		for (int i = 0; i < 100; i++) {
			if (file.exists()) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				if (text.contains(marker)) {
					return text;
				}
			}
			Thread.sleep(100);
		}
		// An empty string rather than null, so callers can call contains or length on the result
		// directly.
		return "";
	}

	private static File monitorFile() {
		// Organ 7777 matches characters 13-16 of every journal() value, and the date folder comes
		// from XBankStatistics itself, so it has the same format as the writer's.
		return new File(AppEnvFactory.getAppEnv().getAppLogDir() + "/" + XBankStatistics.getLocalDateStr()
				+ "/Monitor/Monitor_7777_stat.log");
	}

	/** The monitor messages up to the one about this journal number (null: none within 10 s). */
	private static String monitorMessageOf(String journal, StringBuilder before) throws Exception {
		Message m;
		// Each receive waits up to 10 s, so the loop ends on the wanted message or after 10 s with
		// no message at all.
		while ((m = monitorQueue.receive(10000)) != null) {
			String json = m.getStringProperty("XbankMsg");
			if (json.contains(journal)) {
				return json;
			}
			// Messages about other requests are collected so the caller can inspect them.
			before.append(json);
		}
		return null;
	}

	@Test
	public void aRequestsCheckpointsGoToTheMonitorFileAndAMonitorMessage() throws Exception {
		String journal = journal();
		endpoint.call(request(journal));
		String text = waitFor(monitorFile(), journal);
		assertTrue(text, text.contains("==ServiceJournalSequence:" + journal));
		assertTrue(text, text.contains("Process:服务开始>>获取业务流水号"));
		assertTrue(text, text.contains("Process:将TransRecord转换为XML>>服务结束"));
		String json = monitorMessageOf(journal, new StringBuilder());
		assertNotNull(json);
		assertTrue(json, json.contains("\"pdusid\":\"T001\"") && json.contains("\"serviceCode\":\"DM0001\""));
	}

	@Test
	public void withTheSwitchOffARequestSendsNoMonitorMessage() throws Exception {
		String off = journal();
		// While the flag is false the request should queue no monitor message. Waiting on the
		// monitor file shows that the request has been handled before the flag is set back.
		MonitorMsgSenderService.openFlag = false;
		try {
			endpoint.call(request(off));
			waitFor(monitorFile(), off);
		} finally {
			MonitorMsgSenderService.openFlag = true;
		}
		String on = journal();
		endpoint.call(request(on));
		// one sender thread: a message about the first request would come before the second's
		StringBuilder before = new StringBuilder();
		assertNotNull(monitorMessageOf(on, before));
		// If the switched-off request had sent a message, its journal would show up in the text
		// received before the second request's message.
		assertFalse(before.toString(), before.toString().contains(off));
	}
}
