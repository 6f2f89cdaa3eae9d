/*
 * Drives DumpUtils through one recorded request at a time and checks the dump file that then
 * appears under SystemConstants.ERROR_FILE_PATH. The class setup points user.home under target,
 * and the teardown puts the old value back. request() sets the switch, records calls, socket texts
 * and an exception, then polls the folder until the file appears. find() matches files by journal
 * prefix, and read() returns their text as UTF-8. Each journal carries System.nanoTime(), so files
 * left by earlier runs do not match.
 */
package com.garnofen.framework.base.service.dump;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** DumpUtils records a request's calls and exception, DumpThread writes the dump file. */
public class DumpUtilsTest {

	/**
	 * The real user.home, kept so restoreHome can give it back to later test classes in the same
	 * JVM.
	 */
	private static String home;

	@BeforeClass
	public static void dumpUnderTarget() {
		// SystemConstants puts the dumps under the user's home directory.
		home = System.getProperty("user.home");
		System.setProperty("user.home", new File("target/dump-home").getAbsolutePath());
	}

	@AfterClass
	public static void restoreHome() {
		System.setProperty("user.home", home);
	}

	@Test
	public void theDumpFileHoldsTheCallsAndTheException() throws Exception {
		String dump = read(request("dump-on-" + System.nanoTime(), "1"));
		assertTrue(dump, dump.contains("business: BankTariff"));
		assertTrue(dump, dump.contains("socket 127.0.0.1:9001"));
		assertTrue(dump, dump.contains("request: 6001|4711"));
		assertTrue(dump, dump.contains("E|ERR01|account closed"));
		assertTrue(dump, dump.contains("IllegalStateException: host answered E"));
	}

	@Test
	public void nothingIsDumpedWhileTheSwitchIsOff() throws Exception {
		String off = "dump-off-" + System.nanoTime();
		assertNull("dump status set", request(off, "0"));
		// The dump thread takes tasks in order: once a later dump is written, none is pending.
		request("dump-after-" + System.nanoTime(), "1");
		assertNull(find(off));
	}

	/** One request as an adapter runs it; returns its dump file, null when none was queued. */
	private static File request(String journal, String dumpSwitch) throws Exception {
		// With "1" the dump below is queued; with "0", as the second test passes, isDump() reports
		// false and no file is written.
		SystemConfigs.setSystemSwitchCFG(DumpUtils.DUMP_SWITCH, dumpSwitch);
		SystemConfigs.setSystemSwitchCFG(DumpUtils.DUMP_FLAG, DumpUtils.SYN_DUMP);
		DumpUtils.setJournal(journal);
		DumpUtils.setBusinessName("BankTariff");
		DumpUtils.setStartTime();
		DumpUtils.push(journal, "127.0.0.1", 9001);
		DumpUtils.setSocketInput("6001|4711");
		DumpUtils.setSocketOutput("E|ERR01|account closed");
		DumpUtils.setEndTime();
		DumpUtils.dump(new IllegalStateException("host answered E"));
		// Taken before clear(), which ends this request's recording; false means nothing was
		// handed to the dump thread.
		boolean queued = DumpUtils.isDump();
		DumpUtils.clear();
		if (!queued) {
			return null;
		}
		// The file is written on the dump thread, so the folder is polled for up to 10 s in 50 ms
		// steps; the assertion then names the journal that never arrived.
		long end = System.currentTimeMillis() + 10000;
		while (find(journal) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertNotNull("no dump for " + journal, find(journal));
		return find(journal);
	}

	private static File find(String journal) {
		File[] files = new File(SystemConstants.ERROR_FILE_PATH).listFiles();
		// listFiles gives null while the folder does not exist yet, and the guard treats that as
		// no file.
		for (int i = 0; files != null && i < files.length; i++) {
			// The trailing "_" keeps journal "dump-on-12" from matching a file of "dump-on-123".
			if (files[i].getName().startsWith(journal + "_")) {
				return files[i];
			}
		}
		return null;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
