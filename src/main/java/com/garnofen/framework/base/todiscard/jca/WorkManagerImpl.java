/*
 * Implements the JCA WorkManager interface without running any work: every doWork and scheduleWork
 * overload returns at once, and both startWork overloads return 0, ignoring the timeout, execution
 * context and listener. The Work passed in is never invoked, so no listener is notified and no
 * WorkException is thrown.
 */
package com.garnofen.framework.base.todiscard.jca;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkManager;

public class WorkManagerImpl implements WorkManager {

	public void doWork(Work work) throws WorkException {
	}

	public void doWork(Work work, long startTimeout,
			ExecutionContext execContext, WorkListener workListener)
			throws WorkException {
	}

	public void scheduleWork(Work work) throws WorkException {
	}

	public void scheduleWork(Work work, long startTimeout,
			ExecutionContext execContext, WorkListener workListener)
			throws WorkException {
	}

	public long startWork(Work work) throws WorkException {
		return 0;
	}

	public long startWork(Work work, long startTimeout,
			ExecutionContext execContext, WorkListener workListener)
			throws WorkException {
		return 0;
	}

}
