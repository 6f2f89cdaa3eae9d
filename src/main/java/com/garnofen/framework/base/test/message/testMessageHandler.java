/*
 * Manual test that loads a Spring context from applicationContext-message.xml and gets the
 * messageHandler bean. It builds a list from a MessageQueryBean and two strings, prints a
 * timestamped string, and calls createDurableSubscriber with fixed arguments.
 */
package com.garnofen.framework.base.test.message;

import com.garnofen.framework.base.cnc.jms.MessageHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class testMessageHandler {

	private static ApplicationContext applicationContext = null;

	public static void main(String[] args) {
		MessageHandler messageHandler = (MessageHandler) getInstance().getBean(
				"messageHandler");
		MessageQueryBean msg = new MessageQueryBean();
		msg.setBbb(Long.parseLong("1234"));
		msg.setCcc(4.33);
		msg.setDdd(Float.valueOf("1.00"));
		msg.setOrgCode("0001");
		List obj = new ArrayList();
		obj.add(msg);
		obj.add("textContext");
		obj.add("-----------------");
		String str =  "tianjinonsg"+new Date();
		System.out.println("----------str-" + str);
		// The third argument has the form of a selector expression on the orgCode property.
		messageHandler.createDurableSubscriber(
				"0000000057", "0200", "orgCode='0200'");
		System.out.println("-----------");

	}

	// 单例模式获得ApplicationContext
	public synchronized static ApplicationContext getInstance() {
		// The context is created on the first call only. Because the method is synchronized,
		// callers arriving at the same time share one context.
		if (applicationContext == null) {
			applicationContext = new ClassPathXmlApplicationContext(
					"applicationContext-message.xml");
		}
		return applicationContext;
	}
}
