package com.garnofen.framework.base.cnc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.security.common.SecurityCodeMappingImpl;
import com.garnofen.framework.base.cnc.security.common.XML2ObjectImpl;
import com.garnofen.framework.base.cnc.security.common.trd2req.TransRecordToIdentireqImpl;
import com.garnofen.framework.base.cnc.security.identify.IdentifyProcess;
import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.ReqResHandlerFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The security gate as the front pipeline calls it: SecurityStatusCheckImpl.callSign. The
 * security platform is not there yet, so its client fails every call, as an unreachable
 * platform does.
 */
public class SecurityStatusCheckImplTest {

	private final List<String> platformCalls = new ArrayList<String>();
	private final List<Object> platformRequests = new ArrayList<Object>();
	private SecurityStatusCheckImpl gate;

	@Before
	public void wireTheGate() {
		SecurityCodeMapping mapping = new SecurityCodeMappingImpl();
		XML2Object xmlParser = new XML2ObjectImpl();
		IdentifyProcess identify = new IdentifyProcess();
		identify.setScmp(mapping);
		identify.setXmlprase(xmlParser);
		identify.setTrans2req(new TransRecordToIdentireqImpl());
		identify.setWebserviceClient((ISecurityWebservice) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ISecurityWebservice.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						platformCalls.add(method.getName());
						platformRequests.add(args[0]);
						throw new IllegalStateException("security platform not reachable");
					}
				}));
		SecurityManager manager = new SecurityManager();
		manager.setScmp(mapping);
		manager.setXmlprase(xmlParser);
		manager.setIdfproc(identify);
		manager.setSecflagpro(new SecurityFlagProperties("1", "2", "SE0001", "SE0002", "SE0003",
				"SE", "SS", "SI", "SA", "SP", "SF", "identify", "dataprotect", "acl", "finger",
				"payCode", "seal", "ST", "third", "SC", "client", "IC"));
		gate = new SecurityStatusCheckImpl();
		gate.setManager(manager);
	}

	private TransRecord request(String securityFlag, String structure) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header>"
				+ "<ServiceCode>SV0001</ServiceCode><ServiceJournalSequence>1012026121200001</ServiceJournalSequence>"
				+ "<Security><SecurityFlag>" + securityFlag + "</SecurityFlag><Operater>T001</Operater>"
				+ "<Authorizer>T009</Authorizer></Security></Header><Content><Structures>"
				+ "<ResultStructure><ResultName>SecurityCommon</ResultName><Fields>"
				+ "<Field><FieldName>operator</FieldName><FieldRealityValue>T001</FieldRealityValue></Field></Fields></ResultStructure>"
				+ "<ResultStructure><ResultName>" + structure + "</ResultName><Fields>"
				+ "<Field><FieldName>serialIn</FieldName><FieldRealityValue>S0001</FieldRealityValue></Field></Fields></ResultStructure>"
				+ "</Structures></Content></Request>";
		return (TransRecord) new ReqResHandlerFactory().factory("request", xml, null);
	}

	private TransRecord callSign(TransRecord record) {
		return (TransRecord) gate.callSign(record, "<Request/>", null);
	}

	private String securityErrorCode(TransRecord record) {
		return new TransRecordHandle(record).getErrorsStructureField("SecurityErrorCode", "SecurityErrorCode")
				.getFieldRealityValue();
	}

	@Test
	public void loginCodeIsDispatchedToTheIdentifyProcessAndItsFailureRecorded() {
		TransRecord record = callSign(request("1", "SI0021"));

		assertEquals("[login]", platformCalls.toString());
		IdentifyRequest login = (IdentifyRequest) platformRequests.get(0);
		assertEquals("T001", login.getOperator());
		assertEquals("S0001", login.getSerialIn());
		assertEquals("false", record.getResponse().getHeader().getSecurity().getCheckStatus());
		assertEquals("444", securityErrorCode(record));
		assertEquals("T009", record.getRequest().getHeader().getSecurity().getAuthorizer());
	}

	@Test
	public void securityFlagZeroPassesUntouched() {
		TransRecord request = request("0", "SI0021");

		TransRecord record = callSign(request);

		assertSame(request, record);
		assertTrue(platformCalls.isEmpty());
		assertNull(record.getResponse().getHeader().getSecurity().getCheckStatus());
		assertEquals("T009", record.getRequest().getHeader().getSecurity().getAuthorizer());
	}

	@Test
	public void unknownSecurityCodeFailsTheCheck() {
		TransRecord record = callSign(request("1", "SI9999"));

		assertTrue(platformCalls.isEmpty());
		assertEquals("false", record.getResponse().getHeader().getSecurity().getCheckStatus());
		assertEquals("444", securityErrorCode(record));
		assertEquals("T009", record.getRequest().getHeader().getSecurity().getAuthorizer());
	}
}
