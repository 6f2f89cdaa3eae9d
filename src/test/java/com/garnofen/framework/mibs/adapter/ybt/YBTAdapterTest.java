/*
 * Tests YBTAdapter's reading of host answers by passing a Comm with STATUS and BIN001Res packages
 * to praseResponse. It also tests a failed exchange against a local ServerSocket that accepts one
 * connection and closes it without answering. The failure test switches exception dumps off for
 * the call and restores the earlier switch value in a finally block.
 */
package com.garnofen.framework.mibs.adapter.ybt;

import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.dump.SystemConfigs;

import java.net.ServerSocket;

import org.junit.Test;

/** the YBT host's answer read back, and a failed exchange with the host. */
public class YBTAdapterTest {

	/**
	 * Builds a Comm named BIN001; status and res are strings of DataField elements and may be
	 * empty.
	 */
	private static TransRecord answer(String status, String res) {
		TransRecord tr = request("BIN001");
		new YBTAdapter().praseResponse("<Comm Name=\"BIN001\"><PkgDef Name=\"STATUS\">" + status + "</PkgDef>"
				+ "<PkgDef Name=\"BIN001Res\">" + res + "</PkgDef></Comm>", tr);
		return tr;
	}

	/**
	 * The value is placed in the attribute unescaped, so it must not contain quotes or markup.
	 */
	private static String data(String name, String value) {
		return "<DataField Name=\"" + name + "\" Value=\"" + value + "\"/>";
	}

	@Test
	public void anotherCodeIsFlagOneWithTheStatusTextAndTypeRIsFlagThree() {
		// MGID ERROR with CODE YBT001 and TYPE E gives flag 1, return code YBT001, and a MESSAGE
		// field in the errors' BIN001Res structure.
		TransRecord tr = answer(data("MGID", "ERROR") + data("RTXT", "no amount"), data("CODE", "YBT001") + data("TYPE", "E"));
		assertEquals("1", tr.getResponse().getResponseStatus().getResponseFlag());
		assertEquals("YBT001", tr.getResponse().getResponseStatus().getReturnCode());
		// The expected text is a fixed prefix followed by the RTXT value "no amount".
		assertEquals("失败原因：后台服务异常，no amount", ((com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field)
				tr.getResponse().getResponseStatus().getErrors().getResultStructueMap().get("BIN001Res").getFields().getFieldsMap()
				.get("MESSAGE")).getFieldRealityValue());
		// With an empty STATUS and TYPE R, the flag is 3 and the return code ERR99999.
		ResponseStatus status = answer("", data("CODE", "AAAAAAA") + data("TYPE", "R")).getResponse().getResponseStatus();
		assertEquals("3", status.getResponseFlag());
		assertEquals("ERR99999", status.getReturnCode());
	}

	@Test
	public void aHostClosingWithoutAnswerIsACommunicationFailure() throws Exception {
		// Port 0 lets the system choose a free port, which the adapter is later given through
		// getLocalPort.
		final ServerSocket host = new ServerSocket(0);
		new Thread() {
			public void run() {
				try {
					// The one connection is closed at once without a byte written, so the adapter
					// meets end of stream; any exception, including from closing the socket, is
					// ignored.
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
			// Closing the server also ends a pending accept if the adapter never connected.
			host.close();
			SystemConfigs.setSystemSwitchCFG(DumpUtils.DUMP_SWITCH, dumps);
		}
		assertEquals("ERR99999", tr.getResponse().getResponseStatus().getReturnCode());
		// The failed exchange is reported as ERR99999 with a fixed return message.
		assertEquals("后台连接超时或者返回异常！", tr.getResponse().getResponseStatus().getReturnMessage());
	}
}
