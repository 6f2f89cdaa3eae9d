package com.garnofen.framework.mibs.adapter.csp;

import static com.garnofen.framework.mibs.adapter.Records.fields;
import static com.garnofen.framework.mibs.adapter.Records.request;
import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.stubs.csp.StandInCspHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** the CSP platform's answer codes as the adapter reports them. */
public class CspAdapterTest {
	private static final StandInCspHost host = new StandInCspHost();
	private static final Router router = new Router();

	@BeforeClass
	public static void start() throws Exception {
		router.setHostIP("127.0.0.1");
		// start(0) binds a free port and returns it, so the Router is set only after the host is
		// listening.
		router.setHostPort(String.valueOf(host.start(0)));
		router.setTimeOut("5");
	}

	@AfterClass
	public static void stop() throws Exception {
		host.stop();
	}

	private static ResponseStatus call(TransRecord tr) {
		CspAdapter adapter = new CspAdapter();
		adapter.initRouter(router);
		adapter.call(tr);
		return tr.getResponse().getResponseStatus();
	}

	@Test
	public void aPlatformErrorCodeIsFlagOneWithItsMessage() {
		TransRecord tr = request("CSP001");
		// Only DEVTYPE is sent, with no customer number, so the host answers 1001 with its
		// message.
		new TransRecordHandle(tr).addRequestResultStructureField("inputPartMsg", fields("DEVTYPE", "OTP"));
		ResponseStatus status = call(tr);
		assertEquals("1", status.getResponseFlag());
		assertEquals("1001", status.getReturnCode());
		assertEquals("失败,客户号不能为空", status.getReturnMessage());
	}

	@Test
	public void aRequestWithoutInputPartMsgIsNotSent() {
		TransRecord tr = request("CSP001");
		// The fields sit in a structure named CSP001 rather than inputPartMsg, and the adapter
		// answers ERR_001.
		new TransRecordHandle(tr).addRequestResultStructureField("CSP001", fields("CUSTNO", "C1"));
		assertEquals("ERR_001", call(tr).getReturnCode());
	}
}
