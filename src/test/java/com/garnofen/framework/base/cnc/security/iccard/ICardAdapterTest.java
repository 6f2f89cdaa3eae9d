/*
 * Checks the ICardAdapter against a StandInICardHost started on a free local port: each test fills
 * an IdentifyRequest with card(), sends it with check(), and reads the host's verdict from the XML
 * answer. The Spring context is set into Application before any adapter is used, and both context
 * and host are shut down in stop.
 */
package com.garnofen.framework.base.cnc.security.iccard;

import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.stubs.iccard.StandInICardHost;
import com.garnofen.stubs.security.SecurityPlatform;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * the IC-card adapter's ARQC check over the EUCP framing, against the stand-in IC-card host.
 */
public class ICardAdapterTest {
	static ClassPathXmlApplicationContext context;
	static StandInICardHost host;
	static int port;

	/** The program's context (the adapter logs through its beans) and the host on a free port. */
	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		// Port 0 asks for a free port; the socket is closed so the host can bind that port.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		host = new StandInICardHost(port);
		host.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		host.stop();
		context.close();
	}

	static IdentifyRequest card() {
		IdentifyRequest card = new IdentifyRequest();
		card.setIdCardOrgCode("0202");
		card.setSerialIn("30112345678");
		card.setOperator("T001");
		card.setHostname("P1");
		card.setPan("6226183400000070");
		card.setDki("01");
		card.setSequenceNo("00");
		card.setAtc("0037");
		card.setTranDataLen("74");
		card.setTranData("0000000000000000000000000156008088E800015612090100001891547C00003703A0A800");
		card.setMode("1");
		card.setArc("3030");
		return card;
	}

	static String check(IdentifyRequest card) {
		// A new adapter is made for each check, aimed at the host's port.
		return new ICardAdapter("127.0.0.1", port, 5000).call(card);
	}

	@Test
	public void theCardsArqcIsAcceptedWithAnArpcAndAnotherIsRefused() {
		IdentifyRequest card = card();
		// The ARQC is computed by SecurityPlatform from the card's own fields, so the host accepts
		// it and answers type S, error code 0000 and a 16-digit hex res.
		card.setArqc(SecurityPlatform.arqc(card));
		String xml = check(card);
		assertTrue(xml, xml.contains("<sequence>30112345678</sequence>") && xml.contains("<type>S</type>")
				&& xml.contains("<error-code>0000</error-code>") && xml.matches(".*<res>[0-9A-F]{16}</res>.*"));

		// A different ARQC for the same card is refused with type E and E005.
		card.setArqc("83EA90CD42485E80");
		xml = check(card);
		assertTrue(xml, xml.contains("<type>E</type>") && xml.contains("<error-code>E005</error-code>"));
	}

	@Test
	public void aCardWithoutNumberIsRefusedByTheHost() {
		IdentifyRequest card = card();
		card.setPan(null);
		card.setArqc("83EA90CD42485E80");
		String xml = check(card);
		assertTrue(xml, xml.contains("<error-code>E000001</error-code>"));
	}
}
