package com.garnofen.framework.mibs.adapter.creditcard;

import static com.garnofen.framework.mibs.adapter.Records.field;
import static com.garnofen.framework.mibs.adapter.Records.fields;
import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.mibs.adapter.creditcard.impl.CreditCardModelServiceImpl;

import org.junit.Test;

/** the credit-card message built from a request and the host's answer read back. */
public class CreditCardAdapterTest {

	private static CreditCardAdapter adapter() {
		CreditCardAdapter adapter = new CreditCardAdapter();
		adapter.setCreditCardModel(new CreditCardModelServiceImpl());
		return adapter;
	}

	@Test
	public void requestFieldsMatchIgnoringCaseAndTableRowsBecomeRows() {
		TransRecord tr = request("CS51");
		TransRecordHandle handle = new TransRecordHandle(tr);
		handle.addRequestResultStructureField("CS51", fields("cardNo", "6225880112345678"));
		handle.addRequestResultStructureField("JOURNAL_INFO", fields("CARDNO", "journal"));
		handle.addRequestResultTableRowField("BILLS", fields("billmonth", "202601"));
		handle.addRequestResultTableRowField("BILLS", fields("BILLMONTH", "202602"));
		String xml = adapter().createCCSocketMessageXml(tr);
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"GB18030\"?><servicecode-CS51><REQUEST><TRCD>CS51</TRCD>"));
		assertTrue(xml, xml.contains("<BRCHNO>0101</BRCHNO><OPRCODE>T001</OPRCODE>"));
		assertTrue(xml, xml.contains("<MSCOPRSEQ>F0001</MSCOPRSEQ><CARDNO>6225880112345678</CARDNO>"
				+ "<ROW><BILLMONTH>202601</BILLMONTH></ROW><ROW><BILLMONTH>202602</BILLMONTH></ROW></REQUEST>"));
	}

	@Test
	public void aServiceWithoutMessageSchemaBuildsNothing() {
		assertEquals(null, adapter().createCCSocketMessageXml(request("CS99")));
	}

	private static ResponseStatus answer(String body) {
		TransRecord tr = request("CS51");
		adapter().praseResponseByXmlBeans("<?xml version=\"1.0\" encoding=\"GB18030\"?><RESPONSE><TRCD>CS51</TRCD>" + body + "</RESPONSE>", tr);
		return tr.getResponse().getResponseStatus();
	}

	@Test
	public void successKeepsBodyFieldsAndRowsButNotHeaderFields() {
		TransRecord tr = request("CS51");
		adapter().praseResponseByXmlBeans("<RESPONSE><TRCD>CS51</TRCD><RECD>AAAAAAA</RECD><CARDNO>6225</CARDNO>"
				+ "<ROW><BILLMONTH>202601</BILLMONTH><MINPAY>1.00</MINPAY></ROW></RESPONSE>", tr);
		assertEquals("0", tr.getResponse().getResponseStatus().getResponseFlag());
		assertEquals("6225", field(tr, "CS51_Structs", "CARDNO"));
		assertFalse(tr.getResponse().getContent().getStructures().getResultStructueMap().get("CS51_Structs")
				.getFields().getFieldsMap().containsKey("RECD"));
		assertEquals("1.00", tr.getResponse().getContent().getTables().getResultTablesMap().get("CS51_Tables")
				.getRows().getRow()[0].getFieldsMap().get("MINPAY").getFieldRealityValue());
	}

	@Test
	public void aHostErrorCodeIsFlagOneWithItsText() {
		ResponseStatus status = answer("<RECD>CC0001</RECD><ERTX>bad card</ERTX>");
		assertEquals("1", status.getResponseFlag());
		assertEquals("CC0001", status.getReturnCode());
		assertEquals("bad card", status.getReturnMessage());
	}

	@Test
	public void aMissingCodeOrAnUnreadableAnswerIsFlagThree() {
		assertEquals("3", answer("<ERTX>no code</ERTX>").getResponseFlag());
		ResponseStatus status = answer("<RECD>AAAAAAA</RECD><BILL>");
		assertEquals("3", status.getResponseFlag());
		assertEquals("ERR99999", status.getReturnCode());
	}
}
