/*
 * Implements the ORB thread-pool Work interface with no behavior: doWork does nothing, getName
 * returns null, and the enqueue time is always 0 and never stored.
 */
package com.garnofen.framework.base.todiscard.jca;

import com.sun.corba.se.spi.orbutil.threadpool.Work;

public class WorkBase implements Work {

	public String getName() {
		return null;
	}

	public void doWork() {
	}

	public long getEnqueueTime() {
		return 0;
	}

	public void setEnqueueTime(long enqueueTime) {
	}

}
