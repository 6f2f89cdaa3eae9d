/*
 * Exercises the test-stub answering path through the endpoint and the recording of test cases. The
 * program's componentCfgFile.properties is read once in start, switched to stub mode by stubMode
 * inside a test, and written back after every test by restoreConfig, so one test's flag or case id
 * does not reach the next. The recording test writes one record into a temporary folder and one
 * into the shipped cases folder, deletes the latter again, and reads the former back through
 * TestStubHandler.
 */
package com.garnofen.framework.base.proxy.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.cnc.transfer.mapping.config.ChangeTransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.ReqResHandlerFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.testunit.TestStubHandler;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.xbankmibs.adapter.fund.CreateTransrecord;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** the test-stub mode answers from a recorded test case; ChangeTransRecord records one. */
public class TestStubModeTest {
	private static ClassPathXmlApplicationContext context;
	private static final File CONFIG = new File(GetAppPath.getWebClassRealPath("componentCfgFile.properties"));
	/**
	 * The file's bytes as they were before any test ran.
	 */
	private static byte[] config;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		config = Files.readAllBytes(CONFIG.toPath());
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
	}

	@AfterClass
	public static void stop() {
		context.close();
		Application.getInstance().setContainer(null);
	}

	@After
	public void restoreConfig() throws Exception {
		Files.write(CONFIG.toPath(), config);
	}

	/** The program's componentCfgFile.properties with the stub switched on, for case id. */
	static void stubMode(String testCaseId) throws Exception {
		// Only the literal texts testStubFlag=false and testCaseID=123 are replaced, so the file
		// must hold them; ISO-8859-1 maps each byte to one char and back, leaving the rest of the
		// file byte for byte.
		Files.write(CONFIG.toPath(), new String(config, "ISO-8859-1").replace("testStubFlag=false", "testStubFlag=true")
				.replace("testCaseID=123", "testCaseID=" + testCaseId).getBytes("ISO-8859-1"));
	}

	static String sapRequest() {
		return adapterRequest("SAP");
	}

	static String adapterRequest(String destination) {
		// Handler type 1 with an AdapterRoute sends SAP001 to the adapter named by destination,
		// with empty content.
		return (String) ((IEndpoint) context.getBean("endpoint")).call("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header>"
				+ "<ServiceCode>SAP001</ServiceCode><Route><ServiceRoute><ServiceHandlerType>1</ServiceHandlerType></ServiceRoute>"
				+ "<AdapterRoute><DestinationID>" + destination + "</DestinationID></AdapterRoute></Route><Security><SecurityFlag>0</SecurityFlag>"
				+ "<Operater>T001</Operater></Security></Header><Content/></Request>");
	}

	@Test
	public void withTheStubFlagAnAdapterRequestIsAnsweredFromTheRecordedCase() throws Exception {
		// A DZKA request is sent before stub mode is switched on; its answer is not checked.
		adapterRequest("DZKA");
		stubMode("123");
		String xml = sapRequest();
		// BALANCE 1024.50 comes from recorded case 123, and neither BAPIRET2 nor ERR_01 appears in
		// the answer.
		assertTrue(xml, xml.contains("<FieldName>BALANCE</FieldName><FieldRealityValue>1024.50</FieldRealityValue>"));
		assertFalse(xml, xml.contains("BAPIRET2") || xml.contains("ERR_01"));
	}

	@Test
	public void aCaseIdWithoutRecordingGivesAnErrorAnswer() throws Exception {
		stubMode("999");
		String xml = sapRequest();
		// No recording for case 999 gives ResponseFlag 1 with E-SE-000.
		assertTrue(xml, xml.contains("<ResponseFlag>1</ResponseFlag><ReturnCode>E-SE-000</ReturnCode>"));
		assertFalse(xml, xml.contains("BAPIRET2"));
	}

	@Test
	public void aTransRecordIsRecordedIntoTheConfiguredFolderAndReadBackAsTheStub() throws Exception {
		TransRecord record = (TransRecord) new ReqResHandlerFactory().factory("request", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<Request><Header><ServiceCode>SV0001</ServiceCode></Header><Content><ResultParameter><Fields><Field>"
				+ "<FieldName>account</FieldName><FieldRealityValue>6222001</FieldRealityValue></Field></Fields>"
				+ "</ResultParameter></Content></Request>", null);
		Field balance = new Field();
		balance.setFieldName("balance");
		balance.setFieldRealityValue("99.10");
		// Adds the response field balance under the structure named account.
		new TransRecordHandle(record).addResponseResultStructureField("account", balance);
		// Written into the temporary folder; the trailing slash is added to the path here.
		new ChangeTransRecord().getgetTestCase(folder.getRoot().getPath() + "/", record);
		File cases = new File(new ComponentMetaInfo("").getXmlPath());
		List<String> shipped = Arrays.asList(cases.list());
		// With an empty path the record goes to ComponentMetaInfo's xml folder; the names listed
		// before show which file is new, and that file is deleted after its GBK text is checked.
		new ChangeTransRecord().getgetTestCase("", record);
		assertEquals(shipped.size() + 1, cases.list().length);
		for (File written : cases.listFiles()) {
			if (!shipped.contains(written.getName())) {
				assertTrue(new String(Files.readAllBytes(written.toPath()), "GBK").contains("<ServiceCode>SV0001</ServiceCode>"));
				assertTrue(written.delete());
			}
		}

		// Case id 123 reads back the record written into the temporary folder.
		TransRecord stub = new TestStubHandler(folder.getRoot().getPath(), "123").getTransRecord();
		TransRecordHandle handle = new TransRecordHandle(stub);
		assertEquals("SV0001", stub.getRequest().getHeader().getServiceCode());
		assertEquals("6222001", handle.getRequestResultParameterField("account").getFieldRealityValue());
		assertEquals("99.10", handle.getResponseResultStructureField("account", "balance").getFieldRealityValue());
	}

	@Test
	public void aFundTextFileGivesHeaderValuesAndOneStructureOfFields() throws Exception {
		File text = folder.newFile("FundSocket.txt");
		FileWriter out = new FileWriter(text);
		// The first pair gives the service code and the seventh the operator; the pairs after the
		// eleventh become fields of structure 1001res, and MEMO, having no =, becomes a field with
		// an empty value.
		out.write("code=1001\nx=1\norg=0101\nx=3\nx=4\nx=5\noperator=T001\nx=7\nx=8\nx=9\nx=10\nFUND_CODE=000001\nAMOUNT=100.00\nMEMO\n");
		out.close();
		TransRecord record = new CreateTransrecord().getTransrecord(text.getPath());
		TransRecordHandle handle = new TransRecordHandle(record);
		assertEquals("1001", record.getRequest().getHeader().getServiceCode());
		assertEquals("T001", record.getRequest().getHeader().getSecurity().getOperater());
		assertEquals("000001", handle.getRequestResultStructureField("1001res", "FUND_CODE").getFieldRealityValue());
		assertEquals("", handle.getRequestResultStructureField("1001res", "MEMO").getFieldRealityValue());
	}
}
