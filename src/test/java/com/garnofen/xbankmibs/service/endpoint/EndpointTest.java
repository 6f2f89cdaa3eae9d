/*
 * Runs requests through the endpoint bean of the full context and checks both the XML answers and
 * the rows they leave in the database. The context is loaded once and installed in Application.
 * Its dataSource is wrapped in a JdbcTemplate that reads the scenario journal, the business date,
 * the QoS queue and domain status. request builds every call with destination LOCAL and security
 * flag 0, and tests add header elements or replace text in it. Database checks compare counts
 * taken before and after the call, so rows left by other tests do not upset them.
 */
package com.garnofen.xbankmibs.service.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Start, front calls, signed calls, error answers and daily management through the program's own Spring context (applicationContext.xml) and its front
 * service bean, as a SOAP call reaches it.
 */
public class EndpointTest {
	private static ClassPathXmlApplicationContext context;
	private static IEndpoint endpoint;
	private static JdbcTemplate db;

	@BeforeClass
	public static void start() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		endpoint = (IEndpoint) context.getBean("endpoint");
		// Uses the same data source as the context, so the counts read here see what the endpoint
		// wrote.
		db = new JdbcTemplate((javax.sql.DataSource) context.getBean("dataSource"));
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	/**
	 * The header text goes between ServiceCode and Route, which is where tests put Qos,
	 * SenarioCode or ServiceJournalSequence.
	 */
	static String request(String serviceCode, String handlerType, String header, String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header><ServiceCode>" + serviceCode + "</ServiceCode>"
				+ header + "<Route><ServiceRoute><ServiceHandlerType>" + handlerType + "</ServiceHandlerType></ServiceRoute>"
				+ "<AdapterRoute><DestinationID>LOCAL</DestinationID></AdapterRoute></Route>"
				+ "<Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater><Organization>0101</Organization>"
				+ "<HostName>TERM01</HostName></Security></Header><Content>" + content + "</Content></Request>";
	}

	static String field(String name, String value) {
		return "<Field><FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue></Field>";
	}

	private static String call(String xml) {
		return (String) endpoint.call(xml);
	}

	@Test
	public void dailyManagementRunsTheDailyHanderMethodAndJournalsTheRequest() {
		// Counting before the call makes the +1 check hold no matter what earlier tests journaled.
		int journals = db.queryForInt("SELECT COUNT(*) FROM SCENARIO_JOURNAL WHERE SERVICE_CODE = ?", "DM0001");
		String xml = call(request("DM0001", "3", "", ""));
		assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));
		assertTrue(xml, xml.contains("<ResponseFlag>0</ResponseFlag>"));
		assertEquals(journals + 1, db.queryForInt("SELECT COUNT(*) FROM SCENARIO_JOURNAL WHERE SERVICE_CODE = ?", "DM0001"));
	}

	@Test
	public void dayEndsSentTogetherEachMoveTheDateOnByOneDayAndAnswerTheirOwn() throws Exception {
		String before = db.queryForObject("SELECT BUSINESS_DATE FROM SYS_BUSINESS_DATE WHERE ID = 1", String.class);
		// Eight DM0002 calls run at once on eight threads. If the stored date were day N, the
		// answers must be N+1 through N+8 with no repeats, so no two calls may move the date from
		// the same value.
		ExecutorService tellers = Executors.newFixedThreadPool(8);
		List<Future<String>> answers = new ArrayList<Future<String>>();
		for (int i = 0; i < 8; i++) {
			answers.add(tellers.submit(new Callable<String>() {
				public String call() {
					return EndpointTest.call(request("DM0002", "3", "", ""));
				}
			}));
		}
		TreeSet<String> dates = new TreeSet<String>();
		for (Future<String> answer : answers) {
			// DOTALL lets .*? cross line breaks between the field name and its value. The first
			// eight digits after the name are taken as the date.
			Matcher date = Pattern.compile("BusinessDate</FieldName>.*?(\\d{8})", Pattern.DOTALL).matcher(answer.get());
			assertTrue(answer.get(), date.find());
			dates.add(date.group(1));
		}
		tellers.shutdown();
		Calendar day = Calendar.getInstance();
		day.setTime(new SimpleDateFormat("yyyyMMdd").parse(before));
		day.add(Calendar.DATE, 8);
		String after = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
		// Eight distinct dates, the last exactly eight days on, and the same date now in the
		// table.
		assertEquals(8, dates.size());
		assertEquals(after, dates.last());
		assertEquals(after, db.queryForObject("SELECT BUSINESS_DATE FROM SYS_BUSINESS_DATE WHERE ID = 1", String.class));
	}

	@Test
	public void qosFlagOneSendsThroughTheQosHandler() {
		int queued = db.queryForInt("SELECT COUNT(*) FROM QOS_REQUEST");
		// With QoS flag 1 the service still answers with the business date, and one row is added
		// to QOS_REQUEST.
		String xml = call(request("DM0001", "3", "<Qos><QoSFlag>1</QoSFlag></Qos>", ""));
		assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));
		assertEquals(queued + 1, db.queryForInt("SELECT COUNT(*) FROM QOS_REQUEST"));
	}

	@Test
	public void pretreatmentScenarioSavesTheRequest() {
		// Scenario code SPC000 gives back a PretreatmentID, and the absence of BusinessDate shows
		// that the service itself did not run.
		String xml = call(request("DM0001", "3", "<SenarioCode>SPC000</SenarioCode>", ""));
		assertTrue(xml, xml.contains("<FieldName>PretreatmentID</FieldName>"));
		assertFalse(xml, xml.contains("BusinessDate"));
	}

	@Test
	public void tranBeanSplitsABatchAndMergesTheAnswers() {
		// Two Batch rows, each naming DM0001.
		String rows = "<Row>" + field("ServiceCode", "DM0001") + "</Row><Row>" + field("ServiceCode", "DM0001") + "</Row>";
		String xml = call(request("DM0003", "3", "",
				"<Tables><ResultTable><ResultName>Batch</ResultName><Rows>" + rows + "</Rows></ResultTable></Tables>"));
		// split yields one more piece than there are matches, so subtracting 1 gives 2
		// BusinessDate fields, one per row.
		assertEquals(xml, 2, xml.split("<FieldName>BusinessDate</FieldName>").length - 1);
		assertTrue(xml, xml.contains("<ResultName>Batch</ResultName>"));
	}

	@Test
	public void aRequestWithoutServiceCodeMakesThePipelineThrowAndComesBackAsAnErrorAnswer() {
		// An empty service code gives flag 1 and code E-SE-000, plus an error structure whose name
		// starts with ErrorMessage_E-SE-000@.
		String xml = call(request("", "3", "", ""));
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>E-SE-000</ReturnCode>"));
		assertTrue(xml, xml.contains("<ResultName>ErrorMessage_E-SE-000@"));
	}

	@Test
	public void aBatchWithoutItsTableComesBackAsAnErrorAnswerWithItsCause() {
		String xml = call(request("DM0003", "3", "", ""));
		// With no Batch table, the return message begins with the exception's class name followed
		// by its text.
		assertTrue(xml, xml.contains("<ReturnCode>E-SE-000</ReturnCode><ReturnMessage>java.lang.IllegalArgumentException: 批量请求缺少Batch表"));
	}

	@Test
	public void aMalformedRequestComesBackAsAnErrorAnswer() {
		// Truncated XML still yields a complete Response that starts with the XML declaration.
		String xml = call("<Request><Header>");
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>"));
		assertTrue(xml, xml.contains("<ReturnCode>E-SE-000</ReturnCode>"));
		// a parameter that cannot be converted is not dropped from a request that goes on
		xml = call(request("DM0001", "3", "", "<ResultParameter><Fields>" + field("A", "1") + "<Field><FieldName>N</FieldName>"
				+ "<NestElement><ResultStructure><ResultName>S</ResultName></ResultStructure></NestElement></Field></Fields></ResultParameter>"));
		// A field whose value is a nested structure fails conversion, so the request fails with
		// E-SE-000 instead of running without that field.
		assertTrue(xml, xml.contains("<ReturnCode>E-SE-000</ReturnCode>"));
		assertFalse(xml, xml.contains("BusinessDate"));
	}

	@Test
	public void aFailedSecurityCheckStopsTheRequest() {
		// The security flag is switched to 1 and an SI9999 structure is put first in the Content.
		// The answer reports CheckStatus false and the service does not run.
		String xml = call(request("DM0001", "3", "", "").replace("<SecurityFlag>0</SecurityFlag>", "<SecurityFlag>1</SecurityFlag>")
				.replace("<Content>", "<Content><Structures><ResultStructure><ResultName>SI9999</ResultName><Fields>"
						+ field("x", "y") + "</Fields></ResultStructure></Structures>"));
		assertTrue(xml, xml.contains("<CheckStatus>false</CheckStatus>"));
		assertFalse(xml, xml.contains("BusinessDate"));
	}

	@Test
	public void theLoginCodeAnswersAfterTheGate() {
		// SI0021 gets an answer that has neither a ResponseFlag nor the daily service's date.
		String xml = call(request("SI0021", "3", "", ""));
		assertFalse(xml, xml.contains("BusinessDate"));
		assertFalse(xml, xml.contains("<ResponseFlag>"));
	}

	@Test
	public void aBackEndMarkedDownAnswersWithItsModule() {
		// Status 1 marks DOWN01 as down. The row is not removed after the test.
		db.update("INSERT INTO DOMAIN_STATUS (DOMAIN_ID, MODULE_NAME, STATUS) VALUES (?, ?, ?)", "DOWN01", "Core banking", "1");
		// Only the destination changes, so the CrashFlag and ModuleName answer comes from the
		// DOWN01 status row.
		String xml = call(request("DM0001", "3", "", "").replace("<DestinationID>LOCAL</DestinationID>", "<DestinationID>DOWN01</DestinationID>"));
		assertTrue(xml, xml.contains("<FieldName>CrashFlag</FieldName><FieldRealityValue>1</FieldRealityValue>"));
		assertTrue(xml, xml.contains("<FieldName>ModuleName</FieldName><FieldRealityValue>Core banking</FieldRealityValue>"));
	}

	@Test
	public void aJournalNumberUsedTwiceIsRefused() {
		// The same journal number is sent twice.
		String header = "<ServiceJournalSequence>XBANKMIBS20260101888888</ServiceJournalSequence>";
		call(request("DM0001", "3", header, ""));
		String xml = call(request("DM0001", "3", header, ""));
		// The second request is refused with a Common_Error_Message structure and does not run the
		// service.
		assertTrue(xml, xml.contains("<ResultName>Common_Error_Message</ResultName>"));
		assertFalse(xml, xml.contains("BusinessDate"));
		// queryForObject requires exactly one row, so the refused request added no journal row,
		// and the first request's row keeps RESPONSE_FLAG 0.
		assertEquals("0", db.queryForObject("SELECT RESPONSE_FLAG FROM SCENARIO_JOURNAL WHERE SERVICE_JOURNAL_NO = ?",
				String.class, "XBANKMIBS20260101888888"));
	}
}
