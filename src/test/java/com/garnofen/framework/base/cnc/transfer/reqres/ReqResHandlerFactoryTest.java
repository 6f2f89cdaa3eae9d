package com.garnofen.framework.base.cnc.transfer.reqres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import org.junit.Test;

/** The message model every job rests on: request XML to TransRecord, TransRecord to response XML. */
public class ReqResHandlerFactoryTest {

	private static final String REQUEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request>"
			+ "<Header><ServiceCode>SV0001</ServiceCode><ServiceJournalSequence>F20261212001</ServiceJournalSequence>"
			+ "<Route><ServiceRoute><ServiceHandlerType>1</ServiceHandlerType></ServiceRoute>"
			+ "<AdapterRoute><SourceID>TELLER</SourceID><DestinationID>CSP</DestinationID></AdapterRoute></Route>"
			+ "<Qos><QoSFlag>1</QoSFlag></Qos>"
			+ "<Security><SecurityFlag>1</SecurityFlag><Operater>T001</Operater><Organization>0101</Organization></Security>"
			+ "</Header><Content>"
			+ "<ResultParameter><Fields><Field><FieldName>account</FieldName><FieldRealityValue>6222001</FieldRealityValue></Field></Fields></ResultParameter>"
			+ "<Structures><ResultStructure><ResultName>customer</ResultName><Fields>"
			+ "<Field><FieldName>name</FieldName><FieldRealityValue>Li Lei</FieldRealityValue></Field></Fields></ResultStructure></Structures>"
			+ "<Tables><ResultTable><ResultName>bills</ResultName><Columns><Field><FieldName>amount</FieldName></Field></Columns>"
			+ "<Rows><Row><Field><FieldName>amount</FieldName><FieldRealityValue>10.00</FieldRealityValue></Field></Row>"
			+ "<Row><Field><FieldName>amount</FieldName><FieldRealityValue>25.50</FieldRealityValue></Field></Row></Rows>"
			+ "</ResultTable></Tables></Content></Request>";

	private final ReqResHandlerFactory factory = new ReqResHandlerFactory();

	@Test
	public void requestXmlBecomesATransRecord() {
		TransRecord record = (TransRecord) factory.factory("request", REQUEST, null);
		TransRecordHandle handle = new TransRecordHandle(record);

		Header header = record.getRequest().getHeader();
		assertEquals("SV0001", header.getServiceCode());
		assertEquals("F20261212001", header.getServiceJournalSequence());
		assertEquals("1", header.getRoute().getServiceRoute().getServiceHandlerType());
		assertEquals("CSP", header.getRoute().getAdapterRoute().getDestinationID());
		assertEquals("1", header.getQos().getQosFlag());
		assertEquals("T001", header.getSecurity().getOperater());
		assertEquals("0101", header.getSecurity().getOrganization());
		assertEquals("6222001", handle.getRequestResultParameterField("account").getFieldRealityValue());
		assertEquals("Li Lei", handle.getRequestResultStructureField("customer", "name").getFieldRealityValue());
		assertEquals(2, handle.getRequestResultTableRowNumber("bills"));
		assertEquals("25.50", handle.getRequestResultTableField("bills", 1, "amount").getFieldRealityValue());
	}

	@Test
	public void transRecordBecomesResponseXml() {
		TransRecord record = new TransRecord();
		TransRecordHandle handle = new TransRecordHandle(record);
		record.getResponse().getHeader().setServiceCode("SV0001");
		record.getResponse().getResponseStatus().setReturnCode("000000");
		record.getResponse().getResponseStatus().setReturnMessage("ok");
		Field balance = new Field();
		balance.setFieldName("balance");
		balance.setFieldRealityValue("99.10");
		handle.addResponseResultStructureField("account", balance);

		String xml = (String) factory.factory("response", null, record);

		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>"));
		assertTrue(xml, xml.contains("<ServiceCode>SV0001</ServiceCode>"));
		assertTrue(xml, xml.contains("<ReturnCode>000000</ReturnCode><ReturnMessage>ok</ReturnMessage>"));
		assertTrue(xml, xml.contains("<ResultName>account</ResultName>"));
		assertTrue(xml, xml.contains("<FieldName>balance</FieldName><FieldRealityValue>99.10</FieldRealityValue>"));
	}

	@Test
	public void malformedRequestGivesNoRequest() {
		TransRecord record = (TransRecord) factory.factory("request", "<Request><Header></Request>", null);
		assertNull(record.getRequest());
	}
}
