/*
 * Covers the rest of the gate's services with the same test platform and Spring context. start
 * reuses SecurityPlatformTest.start, repoints the fingerprint, pay code, third-party and manager
 * clients, and opens a JdbcTemplate on the context's data source to read what synchronisation
 * stored. Most tests send requests through the shared endpoint with call. Others use Spring beans
 * directly: the sync service, the privilege check and the manager pipe. calls reads the test
 * platform's log of calls, and tests compare its size before and after an action to count the
 * calls that action made.
 */
package com.garnofen.framework.base.cnc.security;

import static com.garnofen.framework.base.cnc.security.SecurityPlatformTest.checkStatus;
import static com.garnofen.framework.base.cnc.security.SecurityPlatformTest.field;
import static com.garnofen.framework.base.cnc.security.SecurityPlatformTest.secured;
import static com.garnofen.framework.base.cnc.security.SecurityPlatformTest.structure;
import static com.garnofen.framework.base.cnc.security.SecurityPlatformTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserRole;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.ISynPrivilegeService;
import com.garnofen.framework.base.cnc.security.common.XML2SynUserPriResponse;
import com.garnofen.framework.base.cnc.security.priControl.Ipricontrol;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.exception.ServiceOverException;
import com.garnofen.framework.base.todiscard.framework.app.IReqResHandler;
import com.garnofen.stubs.security.StandInSecurityPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The rest of the gate's services against the stand-in platform: ACL, fingerprint,
 * pay code and seal, third-party PIN, the security-manager process and the
 * privilege synchronisation job.
 */
public class SecurityServicesTest {
	static JdbcTemplate db;

	@BeforeClass
	public static void start() throws Exception {
		SecurityPlatformTest.start();
		SecurityPlatformTest.pointAtPlatform("fingerWebservice", StandInSecurityPlatform.FINGER_PATH);
		SecurityPlatformTest.pointAtPlatform("payCodeWebservice", StandInSecurityPlatform.PAYCODE_PATH);
		SecurityPlatformTest.pointAtPlatform("thirdWebservice", StandInSecurityPlatform.THIRD_PATH);
		SecurityPlatformTest.pointAtPlatform("securityManaWebservice", StandInSecurityPlatform.MANAGER_PATH);
		db = new JdbcTemplate((javax.sql.DataSource) SecurityPlatformTest.context.getBean("dataSource"));
	}

	@AfterClass
	public static void stop() {
		SecurityPlatformTest.stop();
	}

	static String call(String structures) {
		return (String) SecurityPlatformTest.endpoint.call(secured(structures));
	}

	static List<String> calls(String method) {
		List<String> found = new ArrayList<String>();
		// Matches by prefix on the logged call text, such as "queryAuth 1-1000", keeping the order
		// in which the platform logged them.
		for (String call : SecurityPlatformTest.platform.getPlatform().calls) {
			if (call.startsWith(method)) {
				found.add(call);
			}
		}
		return found;
	}

	@Test
	public void theSyncJobStoresPrivilegesRolesAndUsersOfThePlatform() throws Exception {
		Scheduler scheduler = (Scheduler) SecurityPlatformTest.context.getBean("securityScheduler");
		final CountDownLatch done = new CountDownLatch(1);
		// The global listener counts the latch down when any job finishes, failed or not, and the
		// test waits up to 30 seconds before reading the tables.
		scheduler.addGlobalJobListener(new JobListenerSupport() {
			public String getName() {
				return "test";
			}

			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				done.countDown();
			}
		});
		// triggerJob runs synPrivilegeJob on the scheduler's threads, not the test's, hence the
		// latch.
		scheduler.triggerJob("synPrivilegeJob", Scheduler.DEFAULT_GROUP);
		assertTrue(done.await(30, TimeUnit.SECONDS));

		assertEquals("DM0001", db.queryForObject("SELECT SERVICE_CODE FROM SEC_PRIVILEGE WHERE PRIVILEGE_ID = 'P001'", String.class));
		assertEquals("[P001, P004, P005]", db.queryForList(
				"SELECT PRIVILEGE_ID FROM SEC_ROLE_PRIVILEGE WHERE ROLE_ID = 'R02' ORDER BY 1", String.class).toString());
		assertEquals("李四", db.queryForObject("SELECT USER_NAME FROM SEC_USER WHERE USER_ID = 'T002'", String.class));
		assertEquals("[R01, R02]", db.queryForList(
				"SELECT ROLE_ID FROM SEC_USER_ROLE WHERE USER_ID = 'T001' ORDER BY 1", String.class).toString());
	}

	@Test
	public void privilegesArePagedByAThousandFromTheFirstPageOnEveryRun() {
		// Adds P0006 through P2500, 2495 privileges, to the test platform, so a sync needs three
		// pages.
		for (int i = 6; i <= 2500; i++) {
			SecurityPlatformTest.platform.getPlatform().addPrivilege(String.format("P%04d", i), "权限" + i, null);
		}
		ISynPrivilegeService sync = (ISynPrivilegeService) SecurityPlatformTest.context.getBean("synPrivilegeService");
		// The first run is not counted; before marks where the second run's queryAuth calls start,
		// showing that a rerun starts again at 1 in pages of 1000, with a last page of 500.
		sync.basePrivilegeAuth();
		int before = calls("queryAuth").size();
		sync.basePrivilegeAuth();
		assertEquals("[queryAuth 1-1000, queryAuth 1001-2000, queryAuth 2001-2500]",
				calls("queryAuth").subList(before, calls("queryAuth").size()).toString());
		assertEquals(2500, db.queryForInt("SELECT COUNT(*) FROM SEC_PRIVILEGE"));
	}

	@Test
	public void theServiceCheckAllowsTheTellersPrivilegesAndSecurityCodesOnly() throws Exception {
		((ISynPrivilegeService) SecurityPlatformTest.context.getBean("synPrivilegeService")).rolePrivilegeAuth();
		((ISynPrivilegeService) SecurityPlatformTest.context.getBean("synPrivilegeService")).userPrivlilegeSyn();
		// Roles and users are synchronised first; DM0001 and SI0021 then pass for T002, while
		// TR0001 throws ServiceOverException.
		Ipricontrol control = (Ipricontrol) SecurityPlatformTest.context.getBean("priCheckControl");
		control.serviceCheck(record("T002", "DM0001", ""));
		control.serviceCheck(record("T002", "SI0021", ""));
		try {
			control.serviceCheck(record("T002", "TR0001", ""));
			fail("T002 has no transfer privilege");
		} catch (ServiceOverException expected) {
		}
	}

	/**
	 * Reuses secured and swaps in the service code and operator by replacing their header
	 * elements; structures become the Content as given.
	 */
	static TransRecord record(String operator, String serviceCode, String structures) {
		String xml = secured(structures).replace("<ServiceCode>SV0001</ServiceCode>", "<ServiceCode>" + serviceCode + "</ServiceCode>")
				.replace("<Operater>T001</Operater>", "<Operater>" + operator + "</Operater>");
		return (TransRecord) ((IReqResHandler) SecurityPlatformTest.context.getBean("reqresHandler")).factory("request", xml, null);
	}

	@Test
	public void aTemporaryAuthorisationRaisesTheTargetsPrivilegeVersion() {
		((ISynPrivilegeService) SecurityPlatformTest.context.getBean("synPrivilegeService")).userPrivlilegeSyn();
		// Read after the user sync, so T002 has a PRI_VERSION row.
		int version = db.queryForInt("SELECT PRI_VERSION FROM SEC_USER WHERE USER_ID = 'T002'");
		String xml = call(structure("SA0008", field("sourceUser", "T001") + field("targerUsers", "T002")));
		assertEquals(xml, "true", checkStatus(xml));
		// The grant from T001 to T002 raises T002's version by exactly one; its sequence, answered
		// as SecurityRes, is what SA0009 takes.
		assertEquals(version + 1, db.queryForInt("SELECT PRI_VERSION FROM SEC_USER WHERE USER_ID = 'T002'"));
		assertEquals("true", checkStatus(call(structure("SA0009", field("tempAuthSequence", value(xml, "SecurityRes"))))));

		// The reverse grant, from T002 to T001, is refused with E11.
		xml = call(structure("SA0008", field("sourceUser", "T002") + field("targerUsers", "T001")));
		assertEquals(xml, "E11", value(xml, "errorcode"));
	}

	@Test
	public void theSyncQueriesAnswerThePlatformsReplyAtTheFront() {
		String xml = call(structure("SA0002", field("userID", "T001")));
		assertEquals(xml, "true", checkStatus(xml));
		// Each answer carries the platform's own reply tags: privilege-id, role-privilege and
		// user-numbers.
		assertTrue(xml, xml.contains("privilege-id"));
		xml = call(structure("SA0003", field("userID", "T001")));
		assertTrue(xml, xml.contains("role-privilege"));
		xml = call(structure("SA0010", field("userID", "T001")));
		assertTrue(xml, xml.contains("user-numbers"));
	}

	@Test
	public void aFingerprintDeviceIsRegisteredOnce() {
		assertEquals("true", checkStatus(call(structure("SF0001", field("queryCon", "DEV01")))));
		// A second registration of device DEV01 is refused with E09.
		assertEquals("E09", value(call(structure("SF0001", field("queryCon", "DEV01"))), "errorcode"));
	}

	@Test
	public void anIssuedPayCodeMachineTakesAccountsAndTheManagerDeletesThem() {
		assertEquals("true", checkStatus(call(structure("SP0001", field("queryCon", "M01")))));
		assertEquals("true", checkStatus(call(structure("SP0007", field("queryCon", "M01|6225880012345678")))));
		// Binding an account to M09, a machine not issued in this test, gives E10.
		assertEquals("E10", value(call(structure("SP0007", field("queryCon", "M09|6225880012345678"))), "errorcode"));

		int before = calls("mastDelCIAcc").size();
		// The SP0013 request goes straight to secManagerServiceProcess.payCodeCheck with its
		// authorizer set to SP0013; one more mastDelCIAcc call in the platform's log shows the
		// delete reached it.
		TransRecord record = record("T001", "SV0001", structure("SP0013", field("queryCon", "M01|6225880012345678")));
		record.getRequest().getHeader().getSecurity().setAuthorizer("SP0013");
		record = ((SecurityManagerServicePipe) SecurityPlatformTest.context.getBean("secManagerServiceProcess")).payCodeCheck(record);
		assertEquals("true", record.getResponse().getHeader().getSecurity().getCheckStatus());
		assertEquals(before + 1, calls("mastDelCIAcc").size());
	}

	@Test
	public void aUsersPrivilegesJoinTheUserTheyFollowOrShareAWrapperWith() {
		String user = "<user><user-id>U01</user-id></user><user-privilege><roles><role-numbers>1</role-numbers>"
				+ "<role-id>R01</role-id></roles></user-privilege>";
		// The same user and role XML is parsed bare and wrapped in user-role; both must give one
		// UserRole for U01 with role R01.
		for (String result : new String[] { user, "<user-role>" + user + "</user-role>" }) {
			List<UserRole> users = XML2SynUserPriResponse.readXML("<response><sequence>1</sequence><error><error-code>000"
					+ "</error-code></error><result>" + result + "</result></response>").getUserRoles();
			assertEquals(result, 1, users.size());
			assertEquals("U01", users.get(0).getUser().getUserid());
			assertEquals(Arrays.asList("R01"), users.get(0).getUserPrivileges().getRoles());
		}
	}

	@Test
	public void aPinBlockOfOnePanIsRefusedUnderAnother() {
		int before = calls("transPinPlain2Ansi").size();
		String common = structure("SecurityCommon", field("appID", "MIBS") + field("keyIndex", "01")
				+ field("pan", "6225880012345678"));
		// Turns PIN 123456 into a PIN block under the first card number, with exactly one
		// transPinPlain2Ansi call to the test platform.
		String pinblock = value(call(common + structure("ST0001", field("plainpin", "123456"))), "SecurityRes");
		assertEquals(before + 1, calls("transPinPlain2Ansi").size());
		// The same PIN block sent with another card number and key index 02 is refused with E06.
		String xml = call(common.replace("6225880012345678", "6225880099999999") + structure("ST0004",
				field("pinblock", pinblock) + field("keyIndex2", "02")));
		assertEquals(xml, "E06", value(xml, "errorcode"));
	}
}
