/*
 * Starts an HTTP service on a free local port, builds the context, and points the transferCall
 * bean's WSDL location at it. It then sends transferpayment requests through the endpoint bean.
 * Each request carries parameter fields and a table of two bills. The tests check the service's
 * answer fields, the flag and code when the service refuses or cannot be reached, and the head
 * written into the outgoing message. For that last check they call TransferPaymentAdapter directly
 * with an ITransferCall that captures the message.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.framework.mibs.adapter.TransferPayment.impl.TransferCallImpl;
import com.garnofen.stubs.transferpayment.StandInTransferPayment;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** transfer payment through the front door, WebServiceAdapter and the XbankCommunicator client. */
public class TransferPaymentAdapterTest {
	private static ClassPathXmlApplicationContext context;
	private static StandInTransferPayment host;
	private static String address;

	@BeforeClass
	public static void start() throws Exception {
		// A free port is found by binding port 0 and closing it again; the HTTP service then binds
		// that port itself.
		ServerSocket socket = new ServerSocket(0);
		address = "http://127.0.0.1:" + socket.getLocalPort() + "/tpp/XbankCommunicator";
		socket.close();
		host = new StandInTransferPayment(address);
		host.start();
		// The service is started before the context, so its WSDL can be read once the location is
		// set.
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		((TransferCallImpl) context.getBean("transferCall")).setWsdlLocation(address + "?wsdl");
	}

	@AfterClass
	public static void stop() {
		// The context is closed before the HTTP service stops.
		context.close();
		Application.getInstance().setContainer(null);
		host.stop();
	}

	/**
	 * Unlike the helper in SocketAdaptersTest, this one includes the Field tags.
	 */
	static String field(String name, String value) {
		return "<Field><FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue></Field>";
	}

	/**
	 * parameters go into the ResultParameter; every request carries the same table of bills, B001
	 * at 10.00 and B002 at 25.50.
	 */
	static String pay(String parameters) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header><ServiceCode>transferpayment</ServiceCode>"
				+ "<ServiceName>NTP_PAY</ServiceName><Route><ServiceRoute><ServiceHandlerType>1</ServiceHandlerType></ServiceRoute>"
				+ "<AdapterRoute><DestinationID>TPP</DestinationID></AdapterRoute></Route>"
				+ "<Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater><Organization>0101</Organization></Security></Header>"
				+ "<Content><ResultParameter><Fields>" + parameters + "</Fields></ResultParameter>"
				+ "<Tables><ResultTable><ResultName>bills</ResultName><Rows><Row>" + field("BILL_NO", "B001") + field("AMOUNT", "10.00")
				+ "</Row><Row>" + field("BILL_NO", "B002") + field("AMOUNT", "25.50") + "</Row></Rows></ResultTable></Tables></Content></Request>";
		return (String) ((IEndpoint) context.getBean("endpoint")).call(xml);
	}

	@Test
	public void billsGoToTheTransferPaymentServiceAndItsAnswerComesBack() {
		String xml = pay(field("FINANCE_DEPT_ID", "110000") + field("FISCAL_YEAR", "2026"));
		assertTrue(xml, xml.contains("<FieldName>RESULT</FieldName><FieldRealityValue>1</FieldRealityValue>"));
		assertTrue(xml, xml.contains("<FieldName>MESSAGE_INFO</FieldName><FieldRealityValue>NTP_PAY accepted for 110000 2026, bills: 1"));
		assertTrue(xml, xml.contains("<FieldName>FILE_NAME</FieldName><FieldRealityValue>bills.txt</FieldRealityValue>"));
		assertTrue(xml, xml.contains("<ResultName>MSG1</ResultName>"));
		assertTrue(xml, xml.contains("<FieldName>BILL_NO</FieldName><FieldRealityValue>B002</FieldRealityValue>"));
	}

	@Test
	public void aRefusedPaymentOrAServiceThatIsDownAnswersResponseFlag1AndTheCode() {
		// Without FINANCE_DEPT_ID the service refuses with E001. The code is copied into the
		// header with flag 1 as well as into the RESULT and MESSAGE_CODE fields.
		String xml = pay(field("FISCAL_YEAR", "2026"));
		assertTrue(xml, xml.contains("<FieldName>RESULT</FieldName><FieldRealityValue>0</FieldRealityValue>"));
		assertTrue(xml, xml.contains("<FieldName>MESSAGE_CODE</FieldName><FieldRealityValue>E001</FieldRealityValue>"));
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>E001</ReturnCode>"));
		TransferCallImpl call = (TransferCallImpl) context.getBean("transferCall");
		// Nothing listens on port 1, so the call fails to connect and must answer ERR88888. The
		// location is restored in finally, before the assertion, so a failure does not leave other
		// tests pointing at port 1.
		call.setWsdlLocation("http://127.0.0.1:1/tpp/XbankCommunicator?wsdl");
		try {
			xml = pay(field("FINANCE_DEPT_ID", "110000"));
		} finally {
			call.setWsdlLocation(address + "?wsdl");
		}
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>ERR88888</ReturnCode>"));
	}

	@Test
	public void theHeadTakesTheFrontJournalAsChannelTraceAndBillCodeDefaultsToTheServiceName() {
		// A one-element array lets the anonymous class hand back the message it was given.
		final String[] sent = new String[1];
		TransferPaymentAdapter adapter = new TransferPaymentAdapter();
		adapter.setTransferCall(new ITransferCall() {
			public String getXbankCommunicator(String requestMessage) {
				sent[0] = requestMessage;
				// The reply is not XML; the test checks only what was sent and the response
				// header.
				return "not xml";
			}
		});
		TransRecord record = new TransRecord();
		record.getRequest().getHeader().setServiceName("NTP_PAY");
		record.getRequest().getHeader().setFrontJournalSequence("F0001");
		Field trace = new Field();
		trace.setFieldName("CHANNEL_TRACE_NO");
		// The value given here is replaced by the front journal sequence F0001 in the head.
		trace.setFieldRealityValue("ignored");
		new TransRecordHandle(record).addRequestParameterField(trace);
		adapter.call(record);
		assertTrue(sent[0], sent[0].contains("<CHANNEL_TRACE_NO>F0001</CHANNEL_TRACE_NO>"));
		assertTrue(sent[0], sent[0].contains("<BILL_CODE>NTP_PAY</BILL_CODE>"));
		// The service name is copied into the response header.
		assertEquals("NTP_PAY", record.getResponse().getHeader().getServiceName());
	}
}
