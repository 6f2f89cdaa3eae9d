package com.garnofen.framework.mibs.adapter.message;

import static com.garnofen.framework.mibs.adapter.Records.field;
import static com.garnofen.framework.mibs.adapter.Records.fields;
import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;

import org.junit.Test;

/** the SMSCS <Comm> message built from a request and the host's answer read back. */
public class SMSCSAdapterTest {

	@Test
	public void theStructureNamedByTheCodeIsSentAsTheReqPackage() {
		TransRecord tr = request("SM04");
		TransRecordHandle handle = new TransRecordHandle(tr);
		handle.addRequestResultStructureField("SM04", fields("CSID", "0105"));
		handle.addRequestResultStructureField("SM04Req", fields("ACTION", "1"));
		handle.addRequestResultTableRowField("FSM041", fields("ACCT", "6225"));
		String xml = new SMSCSAdapter().createSocketMessageXml(handle).replaceAll(">\\s+<", "><");
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"GBK\"?><Comm Name=\"SM04\"><PkgDef Name=\"TRNHEAD\" DESC=\"请求公共头\">"));
		assertTrue(xml, xml.contains("<PkgDef Name=\"SM04Req\" DESC=\"请求包数据域\"><DataField Name=\"CSID\" Value=\"0105\"/>"
				+ "<FormDef Column=\"\" Name=\"FSM041\"><PkgDef Name=\"FSM041\" ID=\"0\"><DataField Name=\"ACCT\" Value=\"6225\"/>"));
		assertFalse(xml, xml.contains("ACTION"));
	}

	@Test
	public void aRequestWithoutThatStructureIsRefusedBeforeTheHost() {
		TransRecord tr = request("SM04");
		new TransRecordHandle(tr).addRequestResultStructureField("SM04Req", fields("CSID", "0105"));
		new SMSCSAdapter().call(tr);
		assertEquals("ERR_001", tr.getResponse().getResponseStatus().getReturnCode());
		assertEquals("1", tr.getResponse().getResponseStatus().getResponseFlag());
	}

	private static TransRecord answer(String xml) {
		TransRecord tr = request("SM04");
		new SMSCSAdapter().parseResponse(tr, xml);
		return tr;
	}

	@Test
	public void statusMgidDecidesTheOutcome() {
		TransRecord tr = answer("<?xml version=\"1.0\" encoding=\"GBK\"?><Comm Name=\"SM04\"><PkgDef Name=\"STATUS\">"
				+ "<DataField Name=\"MGID\" Value=\"AAAAAAA\"/><DataField Name=\"RTXT\" Value=\"ok\"/></PkgDef><PkgDef Name=\"SM04Res\">"
				+ "<DataField Name=\"CSID\" Value=\"0105\"/><FormDef Name=\"FSM041\"><PkgDef Name=\"FSM041\" ID=\"0\">"
				+ "<DataField Name=\"ACCT\" Value=\"6225\"/></PkgDef></FormDef></PkgDef></Comm>");
		assertEquals("0", tr.getResponse().getResponseStatus().getResponseFlag());
		assertEquals("0105", field(tr, "SM04Res", "CSID"));
		assertEquals("6225", tr.getResponse().getContent().getTables().getResultTablesMap().get("FSM041").getRows().getRow()[0]
				.getFieldsMap().get("ACCT").getFieldRealityValue());
		ResponseStatus status = answer("<Comm><PkgDef Name=\"STATUS\"><DataField Name=\"MGID\" Value=\"SM0001\"/>"
				+ "<DataField Name=\"RTXT\" Value=\"no customer\"/></PkgDef></Comm>").getResponse().getResponseStatus();
		assertEquals("1", status.getResponseFlag());
		assertEquals("SM0001", status.getReturnCode());
		assertEquals("no customer", status.getReturnMessage());
		assertEquals("ERR_02", answer("<Comm>").getResponse().getResponseStatus().getReturnCode());
	}
}
