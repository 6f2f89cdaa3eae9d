/*
 * Drives the credit-limit flow end to end through the endpoint bean. Each test builds request XML
 * with request and field, sends it with endpoint.call, and checks the answer with contains on
 * answered pairs and on the ResponseFlag and ReturnCode tags. The web app, the StandInCreditBureau
 * and the JdbcTemplate are built once in start and shared by all tests. The creditBureauClient
 * bean is shared too: savedFlow points it elsewhere for one call, so a flow is saved in
 * BPM_ES_PROCESS and can be resumed by an ES0001 request carrying its ProcessId.
 */
package com.garnofen.framework.base.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.bpm.service.ProcessDefinitionManager;
import com.garnofen.framework.base.bpm.service.ProcessTransactionManager;
import com.garnofen.stubs.creditbureau.StandInCreditBureau;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import javax.sql.DataSource;
import javax.xml.ws.BindingProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The BPM start, ES flows, persist and resume, and enterprise web-service calls from the front door (ServiceHandlerType 0, the ES flow CreditLimit-T) on the web
 * application as web.xml joins it, with the stand-in credit bureau on a free port.
 */
public class EsFlowTest {
	private static BpmWebApp app;
	private static StandInCreditBureau bureau;
	private static IEndpoint endpoint;
	private static JdbcTemplate db;

	@BeforeClass
	public static void start() throws Exception {
		app = new BpmWebApp();
		// Port 0 lets the bureau take a free port; it is started before address() is read, and
		// pointClientAt then makes the client call that address.
		bureau = new StandInCreditBureau(0);
		bureau.start();
		pointClientAt(bureau.address());
		endpoint = (IEndpoint) app.context().getBean("endpoint");
		db = new JdbcTemplate((DataSource) app.context().getBean("dataSource"));
	}

	@AfterClass
	public static void stop() {
		bureau.stop();
		app.stop();
	}

	/**
	 * Sets the JAX-WS endpoint address on the one creditBureauClient proxy of the context, so the
	 * change holds for every later call by any test until it is set again.
	 */
	private static void pointClientAt(String address) {
		((BindingProvider) app.context().getBean("creditBureauClient")).getRequestContext()
				.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
	}

	/**
	 * The header text goes right after ServiceCode; this class sends handler type 0 with a
	 * ServiceName to start a flow and type 3 with a ProcessId to resume one.
	 */
	static String request(String serviceCode, String handlerType, String header, String fields) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header><ServiceCode>" + serviceCode + "</ServiceCode>" + header
				+ "<Route><ServiceRoute><ServiceHandlerType>" + handlerType + "</ServiceHandlerType></ServiceRoute></Route>"
				+ "<Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater></Security></Header>"
				+ "<Content><ResultParameter><Fields>" + fields + "</Fields></ResultParameter></Content></Request>";
	}

	static String creditLimit(String customerId, String income, String amount) {
		return (String) endpoint.call(request("BP0001", "0", "<ServiceName>CreditLimit-T</ServiceName>",
				field("CustomerId", customerId) + field("MonthlyIncome", income) + field("Amount", amount)));
	}

	static String field(String name, String value) {
		return "<Field><FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue></Field>";
	}

	/**
	 * The FieldName and FieldRealityValue pair without its Field tags, so contains matches the
	 * pair whatever encloses it.
	 */
	static String answered(String name, String value) {
		return "<FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue>";
	}

	@Test
	public void theBpmServletsCacheTheTransientFlowAndPutJbpmOnTheSpringSessionFactory() throws Exception {
		assertNotNull(ProcessDefinitionManager.getInstance().getProcessDefinition("CreditLimit-T"));
		// The transaction is ended in finally, so it is ended even when assertSame throws.
		ProcessTransactionManager.getInstance().beginTransaction();
		try {
			assertSame(app.context().getBean("bpmSessionFactory"),
					ProcessTransactionManager.getInstance().getJbpmContext().getSession().getSessionFactory());
		} finally {
			ProcessTransactionManager.getInstance().endTransaction();
		}
	}

	@Test
	public void anEsFlowAnswersWithWhatItsActionsAndTheEnterpriseServiceComputed() {
		// digits 1+8+8 = 17: score 300 + 17 x 25 = 725, grade B, limit 36 x 8000
		String xml = creditLimit("C10088", "8000", "300000");
		assertTrue(xml, xml.contains(answered("Score", "725")) && xml.contains(answered("Grade", "B")));
		assertTrue(xml, xml.contains(answered("CreditLimit", "288000")) && xml.contains(answered("Approved", "0")));
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag>"));
	}

	@Test
	public void aFailingActionAnswersWithItsErrorAndNothingIsSaved() {
		// Row count taken before the call; an equal count after it shows the failed flow wrote no
		// row.
		int saved = db.queryForInt("SELECT COUNT(*) FROM BPM_ES_PROCESS");
		String xml = creditLimit("C10088", "a lot", "1000");
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>E-BPM-CL02</ReturnCode>"));
		assertTrue(xml, xml.contains("MonthlyIncome must be a positive number: a lot") && !xml.contains("Score"));
		assertEquals(saved, db.queryForInt("SELECT COUNT(*) FROM BPM_ES_PROCESS"));
	}

	/** A flow saved after its enterprise call failed: the answer, with its ProcessId. */
	static String savedFlow() {
		// Points the client away from the bureau for this one call, so the enterprise call fails
		// and the flow is saved; finally restores the bureau's address for the other tests.
		pointClientAt("http://127.0.0.1:1/services/CreditBureau");
		try {
			return creditLimit("C900", "10000", "50000");
		} finally {
			pointClientAt(bureau.address());
		}
	}

	static String processId(String xml) {
		// 11 is the length of "<ProcessId>"; an answer without the tag makes indexOf return -1 and
		// substring throw.
		return xml.substring(xml.indexOf("<ProcessId>") + 11, xml.indexOf("</ProcessId>"));
	}

	@Test
	public void aFlowResumedPastTheEnterpriseCallAnswersTheFlowsErrorForTheMissingReport() {
		String id = processId(savedFlow());
		// NEXT resumes past the saved node, so the credit bureau call is skipped and the flow
		// lacks the report it needs.
		String xml = (String) endpoint.call(request("ES0001", "3", "<ProcessId>" + id + "</ProcessId>", field("NodeAction", "NEXT")));
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>E-BPM-CL04</ReturnCode>"));
	}

	@Test
	public void aFlowWhoseEnterpriseCallFailedIsSavedAndResumedOnce() {
		String xml = savedFlow();
		assertTrue(xml, xml.contains("<RepeatFlag>1</RepeatFlag><ProcessId>") && xml.contains("<ReturnCode>E-BPM-CL03</ReturnCode>"));
		String id = processId(xml);
		// STATUS '0' marks the saved, open flow, kept at node score; its ProcessId is also the
		// jBPM process instance id.
		assertEquals("score", db.queryForObject("SELECT NODE_NAME FROM BPM_ES_PROCESS WHERE PROCESS_ID = ? AND STATUS = '0'", String.class, id));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM JBPM_PROCESSINSTANCE WHERE ID_ = ?", Long.valueOf(id)));

		// CURRENT reruns the saved node, now with the client pointed at the bureau again.
		String resume = request("ES0001", "3", "<ProcessId>" + id + "</ProcessId>", field("NodeAction", "CURRENT"));
		xml = (String) endpoint.call(resume);
		// digit 9: score 525, grade D, no limit
		assertTrue(xml, xml.contains(answered("Score", "525")) && xml.contains(answered("Approved", "0")));
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag>") && xml.contains("<RepeatFlag>0</RepeatFlag>"));
		// After a successful resume the row's STATUS is '1', so the same resume request is refused
		// next with E-BPM-ES01.
		assertEquals("1", db.queryForObject("SELECT STATUS FROM BPM_ES_PROCESS WHERE PROCESS_ID = ?", String.class, id));

		xml = (String) endpoint.call(resume);
		assertTrue(xml, xml.contains("<ReturnCode>E-BPM-ES01</ReturnCode>"));
		assertFalse(xml, xml.contains("Score"));
	}
}
