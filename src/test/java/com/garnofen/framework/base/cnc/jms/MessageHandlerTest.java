package com.garnofen.framework.base.cnc.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.test.message.MessageQueryBean;
import com.garnofen.framework.base.test.message.testMessageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * testMessageHandler's context (applicationContext-message.xml) and MessageHandler against a
 * broker of the test's own (in-JVM, named jms-test), reached through the context's xbank.jms.url.
 */
public class MessageHandlerTest {
	private static BrokerService broker;
	private static MessageHandler handler;

	@BeforeClass
	public static void start() throws Exception {
		broker = new BrokerService();
		broker.setBrokerName("jms-test");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		// the in-JVM transport and the broker hand messages over in the calling thread, so sends and
		// the dispatches a 1 ms receive pulls are complete when the call returns
		System.setProperty("xbank.jms.url", "vm://jms-test?create=false&async=false&jms.dispatchAsync=false&jms.alwaysSyncSend=true");
		handler = (MessageHandler) testMessageHandler.getInstance().getBean("messageHandler");
	}

	@AfterClass
	public static void stop() throws Exception {
		((ConfigurableApplicationContext) testMessageHandler.getInstance()).close();
		broker.stop();
	}

	private static MessageQueryBean bean(String orgCode) {
		MessageQueryBean bean = new MessageQueryBean();
		bean.setOrgCode(orgCode);
		return bean;
	}

	@Test
	public void mainsDurableSubscriberKeepsTheTopicMessagesItsSelectorMatchesUntilRemoved() {
		// client 0000000057, subscription "0200", selector orgCode='0200'
		testMessageHandler.main(new String[0]);
		assertEquals("success", handler.call(false, bean("0200"), "to 0200", false, "for 0200"));
		assertEquals("success", handler.call(false, bean("0300"), "to 0300", false, "for 0300"));
		// the 1 ms receives drain what the broker has handed over so far: call again until it came
		List<Object> got = new ArrayList<Object>();
		// At most 100 rounds, and it stops as soon as both messages have come.
		for (int i = 0; i < 100 && got.size() < 2; i++) {
			got.addAll((List) handler.call(true, "0000000057", "0200", "orgCode='0200'"));
		}
		assertEquals(Arrays.asList("to 0200", "for 0200"), got);
		assertEquals(Collections.emptyList(), handler.call(true, "0000000057", "0200", "orgCode='0200'"));
		assertTrue(handler.destroyDurableSubscriber("0000000057", "0200"));
		// The first call removed the subscription, so a second removal finds none.
		assertFalse(handler.destroyDurableSubscriber("0000000057", "0200"));
	}

	@Test
	public void aQueueDrainTakesWhatItsSelectorMatchesAndLeavesTheRest() {
		assertEquals("c1", handler.call(true, "c1", "DAILY", "t1", false, "one"));
		assertEquals("c2", handler.call(true, "c2", "OTHER", "t2", false, "two"));
		// Each selector drain takes only the matching message and leaves the other queued.
		assertEquals(Arrays.asList("DAILY", "t1", "one"), handler.call("JMSType='DAILY'"));
		assertEquals(Collections.emptyList(), handler.call("JMSType='DAILY'"));
		assertEquals(Arrays.asList("OTHER", "t2", "two"), handler.call("JMSType='OTHER'"));
	}
}
