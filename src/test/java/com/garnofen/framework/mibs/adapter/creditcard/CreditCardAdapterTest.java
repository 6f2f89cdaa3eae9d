/*
 * Builds a CreditCardAdapter with CreditCardModelServiceImpl and tests its two halves separately.
 * createCCSocketMessageXml answers null for a service code without a message schema.
 * praseResponseByXmlBeans reads RESPONSE XML into the record's response status. A host code gives
 * flag 1 with its text; a missing code or unparseable XML gives flag 3.
 */
package com.garnofen.framework.mibs.adapter.creditcard;

import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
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
	public void aServiceWithoutMessageSchemaBuildsNothing() {
		assertEquals(null, adapter().createCCSocketMessageXml(request("CS99")));
	}

	private static ResponseStatus answer(String body) {
		TransRecord tr = request("CS51");
		// The body is wrapped in a RESPONSE element with TRCD CS51 and a GB18030 declaration.
		adapter().praseResponseByXmlBeans("<?xml version=\"1.0\" encoding=\"GB18030\"?><RESPONSE><TRCD>CS51</TRCD>" + body + "</RESPONSE>", tr);
		return tr.getResponse().getResponseStatus();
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
		// An answer without RECD is flag 3.
		assertEquals("3", answer("<ERTX>no code</ERTX>").getResponseFlag());
		// The unclosed BILL element makes the XML unparseable, which gives flag 3 with ERR99999.
		ResponseStatus status = answer("<RECD>AAAAAAA</RECD><BILL>");
		assertEquals("3", status.getResponseFlag());
		assertEquals("ERR99999", status.getReturnCode());
	}
}
