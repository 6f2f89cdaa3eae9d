/*
 * Tests SMSCSAdapter without a live host. One test calls the adapter on an SM04 request built with
 * the Records helpers and checks the refusal it records. The other passes host answer XML straight
 * to parseResponse and reads the response status the adapter sets on the record.
 */
package com.garnofen.framework.mibs.adapter.message;

import static com.garnofen.framework.mibs.adapter.Records.fields;
import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;

import org.junit.Test;

/** the SMSCS <Comm> message built from a request and the host's answer read back. */
public class SMSCSAdapterTest {

	@Test
	public void aRequestWithoutThatStructureIsRefusedBeforeTheHost() {
		TransRecord tr = request("SM04");
		// The request carries only an SM04Req structure holding one CSID field; the test expects
		// return code ERR_001 with response flag 1.
		new TransRecordHandle(tr).addRequestResultStructureField("SM04Req", fields("CSID", "0105"));
		new SMSCSAdapter().call(tr);
		assertEquals("ERR_001", tr.getResponse().getResponseStatus().getReturnCode());
		assertEquals("1", tr.getResponse().getResponseStatus().getResponseFlag());
	}

	/**
	 * A fresh SM04 record fed the given XML as the host's answer, so the parsing is exercised
	 * without any socket.
	 */
	private static TransRecord answer(String xml) {
		TransRecord tr = request("SM04");
		new SMSCSAdapter().parseResponse(tr, xml);
		return tr;
	}

	@Test
	public void statusMgidDecidesTheOutcome() {
		// The STATUS package's MGID becomes the return code and its RTXT the return message; with
		// MGID SM0001 the flag is 1.
		ResponseStatus status = answer("<Comm><PkgDef Name=\"STATUS\"><DataField Name=\"MGID\" Value=\"SM0001\"/>"
				+ "<DataField Name=\"RTXT\" Value=\"no customer\"/></PkgDef></Comm>").getResponse().getResponseStatus();
		assertEquals("1", status.getResponseFlag());
		assertEquals("SM0001", status.getReturnCode());
		assertEquals("no customer", status.getReturnMessage());
		// A bare "<Comm>" with no STATUS package gives return code ERR_02.
		assertEquals("ERR_02", answer("<Comm>").getResponse().getResponseStatus().getReturnCode());
	}
}
