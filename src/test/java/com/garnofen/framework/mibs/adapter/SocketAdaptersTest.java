/*
 * Sends requests through the endpoint bean of the Spring context to adapters whose routes point at
 * local socket hosts, with an FTP server for the fund contract upload. start() builds the context,
 * starts each host on a free port, rewrites each route with pointAt, and gives the FTP port to the
 * adapterFtpService bean. stop() closes these down. pointAt changes the shared Router and
 * registers a BeanPostProcessor that hands that Router to each adapter bean created later. The
 * static helpers are also used by EucpAdaptersTest, which sets context first. Tests that repoint a
 * route restore the previous port in finally so later tests still reach their hosts.
 */
package com.garnofen.framework.mibs.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.ftp.impl.AdapterFtpServiceImpl;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.proxy.local.impl.RouterFinder;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.stubs.SocketHost;
import com.garnofen.stubs.csp.StandInCspPLHost;
import com.garnofen.stubs.dzka.StandInBankTariffHost;
import com.garnofen.stubs.ftp.StandInFtpServer;
import com.garnofen.stubs.fund.StandInFundHost;
import com.garnofen.stubs.isa.StandInIsaHost;
import com.garnofen.stubs.qdrh.StandInTpmHost;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The CspPL, BankTariff, ISA, TPM and Fund adapters from the front service through each adapter's route to its stand-in host.
 */
public class SocketAdaptersTest {
	/**
	 * Read by pointAt and the tests; EucpAdaptersTest assigns its own context here before using
	 * the helpers.
	 */
	static ClassPathXmlApplicationContext context;
	static IEndpoint endpoint;
	/**
	 * Stopped first in stop(); the contract test reads uploaded files from its home directory.
	 */
	static StandInFtpServer ftp;

	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		endpoint = (IEndpoint) context.getBean("endpoint");
		// Each route gets a 10-second timeout; the timeout test narrows ISA to 1 and restores 10.
		pointAt("CSPPL", host(new StandInCspPLHost(0)), "10");
		pointAt("DZKA", host(new StandInBankTariffHost(0)), "10");
		pointAt("ISA", host(new StandInIsaHost(0)), "10");
		pointAt("TPM", host(new StandInTpmHost(0)), "10");
		pointAt("FUND", host(new StandInFundHost(0)), "10");
		// Started on a free port before that port is set on the FTP service bean.
		ftp = new StandInFtpServer(0, "fund", "fund123");
		ftp.start();
		((AdapterFtpServiceImpl) context.getBean("adapterFtpService")).setPort(ftp.port());
	}

	@AfterClass
	public static void stop() {
		ftp.stop();
		context.close();
		Application.getInstance().setContainer(null);
	}

	/**
	 * The port is asked for only after start, since port 0 is bound to a free port at start.
	 */
	static int host(SocketHost host) throws Exception {
		host.start();
		return host.port();
	}

	/** The route's Router (as routeCfg.properties and its connection file gave it) now names port. */
	static void pointAt(String route, int port, String timeOut) {
		// The Router held by the RouterFinder bean is changed in place, so later lookups of the
		// route see the new port and timeout.
		Router router = ((RouterFinder) context.getBean("routerFinder")).findRouterByRouteNum(route);
		router.setHostPort(String.valueOf(port));
		router.setTimeOut(timeOut);
		// Every call adds one more processor and none is removed. A route repointed several times
		// has its adapters initialised once per processor; the last one registered runs last.
		handOn(context, router);
	}

	/** Each new adapter of the route (the program makes one per call) is handed the Router. */
	static void handOn(ConfigurableApplicationContext context, final Router router) {
		// Processors added to the bean factory apply only to beans created after they are added,
		// which is why adapters made per call pick up the route.
		context.getBeanFactory().addBeanPostProcessor(new BeanPostProcessor() {
			public Object postProcessBeforeInitialization(Object bean, String name) {
				// The bean is matched by the name the Router gives as its adapter, and gets the
				// Router before its init methods run.
				if (name.equals(router.getAdapter())) {
					((AdapterBase) bean).initRouter(router);
				}
				return bean;
			}

			public Object postProcessAfterInitialization(Object bean, String name) {
				return bean;
			}
		});
	}

	/**
	 * fields are name, value pairs, all put into one ResultStructure named block. No
	 * RemoteAccessType is sent, unlike in EucpAdaptersTest.
	 */
	static String call(String serviceCode, String destination, String block, String... fields) {
		StringBuilder f = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			f.append("<Field><FieldName>").append(fields[i]).append("</FieldName><FieldRealityValue>")
					.append(fields[i + 1]).append("</FieldRealityValue></Field>");
		}
		return (String) endpoint.call("<Request><Header><ServiceCode>" + serviceCode + "</ServiceCode>"
				+ "<FrontJournalSequence>FJ" + System.nanoTime() + "</FrontJournalSequence><Route><ServiceRoute>"
				+ "<ServiceHandlerType>1</ServiceHandlerType></ServiceRoute><AdapterRoute><DestinationID>" + destination
				+ "</DestinationID></AdapterRoute></Route><Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater>"
				+ "<Organization>0101</Organization><HostName>TERM01</HostName></Security></Header><Content><Structures>"
				+ "<ResultStructure><ResultName>" + block + "</ResultName><Fields>" + f + "</Fields></ResultStructure>"
				+ "</Structures></Content></Request>");
	}

	/**
	 * Gives the name and value without the Field tags, so it matches a field inside any element of
	 * the answer.
	 */
	static String field(String name, String value) {
		return "<FieldName>" + name + "</FieldName><FieldRealityValue>" + value + "</FieldRealityValue>";
	}

	/**
	 * The flag must be directly followed by the code, so a match elsewhere in the answer does not
	 * count.
	 */
	static void assertStatus(String xml, String flag, String code) {
		assertTrue(xml, xml.contains("<ResponseFlag>" + flag + "</ResponseFlag><ReturnCode>" + code + "</ReturnCode>"));
	}

	@Test
	public void cspPLActivatesTheTokensAndAnswersTheHostsMessage() {
		String xml = call("batchSetOtpActiveCode", "CSPPL", "inputPartMsg", "CALLBACKFLAG", "0", "TOKENNO", "2100000697623", "AMOUNT", "999");
		assertStatus(xml, "0", "0000");
		assertTrue(xml, xml.contains("token 2100000697623 activated 999 codes"));
	}

	@Test
	public void cspPLPassesTheHostsErrorCodeOn() {
		// Without TOKENNO the host answers 1002. That code comes back both as ReturnCode and as
		// the ERROR_CODE field.
		String xml = call("batchSetOtpActiveCode", "CSPPL", "inputPartMsg", "AMOUNT", "999");
		assertStatus(xml, "1", "1002");
		assertTrue(xml, xml.contains(field("ERROR_CODE", "1002")));
	}

	@Test
	public void bankTariffSendsTheTemplatesFieldsAndParsesTheOutputBlock() {
		String xml = call("BT0001", "DZKA", "BT0001In", "AccountNo", "6222000011112222", "Amount", "2500");
		assertStatus(xml, "0", "0000");
		assertTrue(xml, xml.contains("<ResultName>BT0001Out</ResultName>"));
		assertTrue(xml, xml.contains(field("Fee", "5.00")));
		assertTrue(xml, xml.contains(field("AccountNo", "6222000011112222")));
		// a field left out keeps its place in the block: the amount is still read as the amount
		xml = call("BT0001", "DZKA", "BT0001In", "Amount", "2500");
		assertStatus(xml, "0", "0000");
		assertTrue(xml, xml.contains(field("Fee", "5.00")));
	}

	@Test
	public void aServiceCodeWithoutTemplateIsRefusedBeforeTheHost() {
		// BT0009 has no template, so the request fails with ERR_01 before any host is called.
		String xml = call("BT0009", "DZKA", "BT0001In", "AccountNo", "1", "Amount", "1");
		assertStatus(xml, "1", "ERR_01");
		assertTrue(xml, xml.contains("系统查询服务视图值为空"));
	}

	@Test
	public void isaPaysTheBillAndAHostErrorComesBackAsFailure() {
		String xml = call("ISA001", "ISA", "ISA001In", "PayNo", "88001234", "Amount", "120.5");
		assertStatus(xml, "0", "0000");
		// The amount 120.5 comes back with two decimals, and the receipt value is R followed by
		// the PayNo.
		assertTrue(xml, xml.contains(field("Amount", "120.50")));
		assertTrue(xml, xml.contains("<FieldRealityValue>R88001234"));
		// Without PayNo the host answers ISA101, which must come back as flag 1.
		xml = call("ISA001", "ISA", "ISA001In", "Amount", "120.5");
		assertStatus(xml, "1", "ISA101");
	}

	@Test
	public void twoRequestsSentTogetherEachGetTheirOwnAdapterAndAnswer() throws Exception {
		// Two threads send pairs at the same time with different PayNo and amount. For i = 10 the
		// pairs are 88010/10 and 99010/110, and the answers must carry 10.00 with R88010 and
		// 110.00 with R99010. A swapped or shared adapter would mix the answers.
		ExecutorService tellers = Executors.newFixedThreadPool(2);
		for (int i = 10; i < 30; i++) {
			String n = String.valueOf(i);
			Future<String> isa = tellers.submit(() -> call("ISA001", "ISA", "ISA001In", "PayNo", "880" + n, "Amount", n));
			Future<String> other = tellers.submit(() -> call("ISA001", "ISA", "ISA001In", "PayNo", "990" + n, "Amount", "1" + n));
			assertTrue(isa.get(), isa.get().contains(field("Amount", n + ".00")) && isa.get().contains("<FieldRealityValue>R880" + n));
			assertTrue(other.get(), other.get().contains(field("Amount", "1" + n + ".00")) && other.get().contains("<FieldRealityValue>R990" + n));
		}
		// Each get() has already waited for its answer, so shutdown only stops the idle threads.
		tellers.shutdown();
		// A destination that names no route must not give an ISA001Out block.
		assertFalse(call("ISA001", "NOSUCHHOST", "ISA001In", "PayNo", "88001", "Amount", "1").contains("ISA001Out"));
	}

	@Test
	public void tpmLooksTheHostsReturnCodeUp() {
		// The ReturnCode is text that carries the host's seven-digit code. A valid request gives
		// 0000000, and a seven-digit mobile number gives 0000012.
		String xml = call("TPM083", "TPM", "TPM083In", "IdNo", "110101199001011234", "Mobile", "13800138000", "BranchCode", "00018");
		assertStatus(xml, "0", "交易成功，返回码：0000000");
		assertTrue(xml, xml.contains("<ReturnMessage>绑定成功</ReturnMessage>"));
		xml = call("TPM083", "TPM", "TPM083In", "IdNo", "110101199001011234", "Mobile", "1380013", "BranchCode", "00018");
		assertStatus(xml, "1", "交易失败，返回码：0000012");
		// a field left out is sent as its empty slot, so the host answers its own code
		xml = call("TPM083", "TPM", "TPM083In", "Mobile", "13800138000", "BranchCode", "00018");
		assertStatus(xml, "1", "交易失败，返回码：0000013");
	}

	@Test
	public void fundSubscriptionAnswersTheHostsRowAndErrorCode() {
		// 1000 bought gives a share of 800.00, and the host's row also carries a SysDate field.
		String xml = call("100101", "FUND", "FundBuy", "FundCode", "000001", "Amount", "1000");
		assertStatus(xml, "0", "0000");
		assertTrue(xml, xml.contains(field("Share", "800.00")));
		assertTrue(xml, xml.contains("<FieldName>SysDate</FieldName>"));
		// A non-numeric amount makes the host answer 1001.
		xml = call("100101", "FUND", "FundBuy", "FundCode", "000001", "Amount", "ten");
		assertStatus(xml, "1", "1001");
	}

	@Test
	public void fundContractIsUploadedToTheFtpServer() throws Exception {
		String xml = call("100901", "FUND", "ProductionDiscount100351", "FileName", "c.pdf", "ContractNo", "C2026001");
		assertStatus(xml, "0", "0000");
		// The uploaded path starts at /fund/contract/T001_ and runs to the next '<'. The file is
		// read back under the FTP server's home.
		int at = xml.indexOf("/fund/contract/T001_");
		String path = xml.substring(at, xml.indexOf('<', at));
		assertTrue(path, path.endsWith(".pdf"));
		String text = new String(Files.readAllBytes(new File(ftp.home(), path).toPath()), "UTF-8");
		assertTrue(text, text.startsWith("Fund contract C2026001 for operator T001"));
	}

	@Test
	public void aHostThatRefusesTheConnectionAnswersERR88888() throws Exception {
		// Binding a port and closing it leaves a port with nothing listening, so connecting to it
		// is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		// The current ports are kept so finally can point both routes back at their hosts.
		String csp = ((RouterFinder) context.getBean("routerFinder")).findRouterByRouteNum("CSPPL").getHostPort();
		String dzka = ((RouterFinder) context.getBean("routerFinder")).findRouterByRouteNum("DZKA").getHostPort();
		pointAt("CSPPL", port, "10");
		pointAt("DZKA", port, "10");
		try {
			String xml = call("batchSetOtpActiveCode", "CSPPL", "inputPartMsg", "TOKENNO", "1", "AMOUNT", "1");
			assertStatus(xml, "1", "ERR88888");
			xml = call("BT0001", "DZKA", "BT0001In", "AccountNo", "6222000011112222", "Amount", "2500");
			assertStatus(xml, "1", "ERR88888");
		} finally {
			pointAt("CSPPL", Integer.parseInt(csp), "10");
			pointAt("DZKA", Integer.parseInt(dzka), "10");
		}
	}

	@Test(timeout = 20000)
	public void aHostThatDoesNotAnswerTimesOutAfterTheConfiguredSeconds() throws Exception {
		// Left open but never accepting, the socket takes the connection into its backlog and
		// never answers. The adapter waits until its timeout, set to 1 second.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		String isa = ((RouterFinder) context.getBean("routerFinder")).findRouterByRouteNum("ISA").getHostPort();
		pointAt("ISA", silent.getLocalPort(), "1");
		try {
			long begin = System.currentTimeMillis();
			String xml = call("ISA001", "ISA", "ISA001In", "PayNo", "1", "Amount", "1");
			// A timed-out call answers flag 3 with ERR99999, not the refused-connection code.
			assertStatus(xml, "3", "ERR99999");
			// the configured second, not the route's 10; a loaded machine may add to it
			long waited = System.currentTimeMillis() - begin;
			// At least the 1000 ms timeout and well under the route's 10 seconds.
			assertTrue(waited + " ms", waited >= 1000 && waited < 10000);
		} finally {
			// Restored before closing so later ISA tests reach the host again.
			pointAt("ISA", Integer.parseInt(isa), "10");
			silent.close();
		}
	}
}
