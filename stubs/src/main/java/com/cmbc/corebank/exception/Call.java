// Stand-in for the bank's com.cmbc.corebank exception-dump library (not served by any registry):
// only the members this project calls.
package com.cmbc.corebank.exception;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One call a request made to a back end, as the exception dump shows it.
 */
public class Call {

	private final String journal;

	private final String frontJournal;

	private final Date time = new Date();

	/**
	 * journal is the call's own transaction id, frontJournal the one the context handed on to it.
	 */
	protected Call(String journal, String frontJournal) {
		this.journal = journal;
		this.frontJournal = frontJournal;
	}

	protected static String format(Date date) {
		return date == null ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
	}

	public String toString() {
		return "at " + format(time) + " journal=" + journal + " front journal=" + frontJournal;
	}
}
