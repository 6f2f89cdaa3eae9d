package com.garnofen.framework.mibs.adapter.ybt;

import static com.garnofen.framework.mibs.adapter.Records.field;
import static com.garnofen.framework.mibs.adapter.Records.fields;
import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.dump.SystemConfigs;

import java.net.ServerSocket;

import org.junit.Test;

/** the YBT <Comm> message built from a request and the host's answer read back. */
public class YBTAdapterTest {

	@Test
	public void onlyTheReqStructureIsSentAndTheMainTableGetsTheFrontJournal() {
		TransRecord tr = request("BIN001");
		TransRecordHandle handle = new TransRecordHandle(tr);
		handle.addRequestResultStructureField("BIN001Req", fields("AMOUNT", "12"));
		handle.addRequestResultStructureField("BIN001", fields("SECRET", "x"));
		handle.addRequestResultTableRowField("MAIN", fields("INSUR_CFLOW_NO", ""));
		handle.addRequestResultTableRowField("MAIN", fields("INSUR_CFLOW_NO", ""));
		String xml = new YBTAdapter().createYBTSocketMessageXml(tr);
		assertTrue(xml, xml.startsWith("<Comm Name=\"BIN001\"><PkgDef Name=\"TRNHEAD\"><DataField Name=\"TRCD\" Value=\"BIN001\"/>"));
		assertTrue(xml, xml.contains("<PkgDef Name=\"BIN001Req\"><DataField Name=\"AMOUNT\" Value=\"12\"/><FormDef Column=\"\" Name=\"MAIN\">"
				+ "<PkgDef Name=\"MAIN\" ID=\"0\"><DataField Name=\"INSUR_CFLOW_NO\" Value=\"F0001\"/></PkgDef>"
				+ "<PkgDef Name=\"MAIN\" ID=\"1\"><DataField Name=\"INSUR_CFLOW_NO\" Value=\"\"/></PkgDef></FormDef></PkgDef></Comm>"));
		assertFalse(xml, xml.contains("SECRET"));
	}

	private static TransRecord answer(String status, String res) {
		TransRecord tr = request("BIN001");
		new YBTAdapter().praseResponse("<Comm Name=\"BIN001\"><PkgDef Name=\"STATUS\">" + status + "</PkgDef>"
				+ "<PkgDef Name=\"BIN001Res\">" + res + "</PkgDef></Comm>", tr);
		return tr;
	}

	private static String data(String name, String value) {
		return "<DataField Name=\"" + name + "\" Value=\"" + value + "\"/>";
	}

	@Test
	public void successCodeGivesFlagZeroAndTheAnswerStructures() {
		TransRecord tr = answer(data("MGID", "AAAAAAA"), data("CODE", "AAAAAAA") + data("TYPE", "N") + data("PREMIUM", "12")
				+ "<FormDef Name=\"POLICY\"><PkgDef Name=\"POLICY\" ID=\"0\">" + data("POLICYNO", "P1") + "</PkgDef></FormDef>");
		assertEquals("0", tr.getResponse().getResponseStatus().getResponseFlag());
		assertEquals("12", field(tr, "BIN001Res", "PREMIUM"));
		assertEquals("P1", tr.getResponse().getContent().getTables().getResultTablesMap().get("POLICY").getRows().getRow()[0]
				.getFieldsMap().get("POLICYNO").getFieldRealityValue());
	}

	@Test
	public void anotherCodeIsFlagOneWithTheStatusTextAndTypeRIsFlagThree() {
		TransRecord tr = answer(data("MGID", "ERROR") + data("RTXT", "no amount"), data("CODE", "YBT001") + data("TYPE", "E"));
		assertEquals("1", tr.getResponse().getResponseStatus().getResponseFlag());
		assertEquals("YBT001", tr.getResponse().getResponseStatus().getReturnCode());
		assertEquals("失败原因：后台服务异常，no amount", ((com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field)
				tr.getResponse().getResponseStatus().getErrors().getResultStructueMap().get("BIN001Res").getFields().getFieldsMap()
				.get("MESSAGE")).getFieldRealityValue());
		ResponseStatus status = answer("", data("CODE", "AAAAAAA") + data("TYPE", "R")).getResponse().getResponseStatus();
		assertEquals("3", status.getResponseFlag());
		assertEquals("ERR99999", status.getReturnCode());
	}

	@Test
	public void aHostClosingWithoutAnswerIsACommunicationFailure() throws Exception {
		final ServerSocket host = new ServerSocket(0);
		new Thread() {
			public void run() {
				try {
					host.accept().close();
				} catch (Exception e) {
				}
			}
		}.start();
		TransRecord tr = request("BIN001");
		// no exception dump of this failure (it would go under the user's home)
		String dumps = SystemConfigs.getSystemSwitchCFG(DumpUtils.DUMP_SWITCH);
		SystemConfigs.setSystemSwitchCFG(DumpUtils.DUMP_SWITCH, "0");
		try {
			new YBTAdapter("127.0.0.1", host.getLocalPort()).call(tr);
		} finally {
			host.close();
			SystemConfigs.setSystemSwitchCFG(DumpUtils.DUMP_SWITCH, dumps);
		}
		assertEquals("ERR99999", tr.getResponse().getResponseStatus().getReturnCode());
		assertEquals("后台连接超时或者返回异常！", tr.getResponse().getResponseStatus().getReturnMessage());
	}
}
