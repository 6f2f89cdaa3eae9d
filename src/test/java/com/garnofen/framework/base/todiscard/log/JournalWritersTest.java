/*
 * Checks where the todiscard journal writers and the log4j set-up put their text, all under
 * AppEnvFactory's log folder and mostly in files named by today's yyyyMMdd date. Each test builds
 * a name from System.nanoTime() and waits on the file with XBankStatisticsTest.waitFor. waitFor
 * returns "" on timeout, so the length checks fail. The first test depends on the static
 * JournalThread.bThreadStarted flag to know when writes switch over to the thread.
 */
package com.garnofen.framework.base.todiscard.log;

import static com.garnofen.framework.base.service.monitor.XBankStatisticsTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.util.appenv.AppEnvFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.junit.Test;

/**
 * the journal writers and the log4j set-up write under the log folder of log4j.properties
 * (log4j.log.file.dir, AppEnvFactory).
 */
public class JournalWritersTest {
	private static final String LOG_DIR = AppEnvFactory.getAppEnv().getAppLogDir();
	private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

	@Test
	public void journalBeanWritesAtOnceUntilAJournalThreadRunsThenThroughIt() throws Exception {
		String sub = "journal-" + System.nanoTime();
		new JournalBean(sub).Write("written at once");
		// Before any JournalThread runs, the text goes straight to log/<sub>/<today>.log, and
		// "]-->" sits right before the message.
		assertTrue(waitFor(new File(LOG_DIR + "/log/" + sub + "/" + TODAY + ".log"), "]-->written at once").length() > 0);
		// main is given the thread's folder name, and the loop below waits up to 60 s (6000 × 10
		// ms) for the started flag.
		JournalBean.main(new String[] {sub + "-thread"});
		for (int i = 0; i < 6000 && !JournalThread.bThreadStarted; i++) {
			Thread.sleep(10);
		}
		new JournalBean(sub).Write("through the thread");
		// The same JournalBean(sub) now lands in the thread's folder, sub-thread, and not in sub.
		assertTrue(waitFor(new File(LOG_DIR + "/log/" + sub + "-thread/" + TODAY + ".log"), "]-->through the thread").length() > 0);
	}

	@Test
	public void journalThread2WritesABranchsTraceFileAndDropsLevelsAboveTheCurrentOne() throws Exception {
		String branch = "B" + System.nanoTime();
		// One level above LEVEL_3 is expected to be dropped, while LEVEL_3 itself is kept.
		JournalThread2.getInstance().append(branch, JournalThread2.LEVEL_3 + 1, "dropped\r\n");
		JournalThread2.getInstance().append(branch, JournalThread2.LEVEL_3, "kept\r\n");
		String text = waitFor(new File(LOG_DIR + "/xBankTrans/Trace/" + branch + "/" + TODAY + ".log"), "kept");
		assertTrue(text.length() > 0);
		assertFalse(text, text.contains("dropped"));
	}

	@Test
	public void loggerUtilLogsThroughLog4jAndLog4jInitPutsTheLogFolderBeforeRollingFiles() throws Exception {
		String marker = "journal error " + System.nanoTime();
		LoggerUtil.error(marker);
		// In xbank.log the marker is followed by "</font>", so the check also sees LoggerUtil's
		// formatting.
		assertTrue(waitFor(new File(LOG_DIR + "/xbank.log"), marker + "</font>").length() > 0);

		String name = "journal-" + System.nanoTime() + ".log";
		RollingFileAppender appender = new RollingFileAppender();
		appender.setLayout(new PatternLayout("%m%n"));
		// A bare relative name. The appender is attached before Log4jInit runs, and the file is
		// then expected under LOG_DIR rather than the working directory.
		appender.setFile(name);
		Logger logger = Logger.getLogger("journal-writers");
		logger.addAppender(appender);
		new Log4jInit();
		logger.info(marker);
		assertTrue(waitFor(new File(LOG_DIR, name), marker).length() > 0);
	}
}
