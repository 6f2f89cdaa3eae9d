package com.garnofen.framework.base.todiscard.threadpool;

import org.apache.log4j.Logger;

/**
 * 工作者线程
 */
public class WorkerThread extends Thread {
	private static Logger logger = Logger.getLogger(WorkerThread.class.getCanonicalName());
	/**
	 * Shared by all workers, so thread names are unique across pools.
	 */
	private static int threadCounter = 1;
	private volatile boolean busy = false;
	private volatile boolean stopRequested = false;
	private ITaskQueue taskQueue;

	/**
	 * 
	 * @param group 线程
	 * @param taskQueue 队列
	 */
	public WorkerThread(ThreadGroup group, ITaskQueue taskQueue) {
		super(group, "worker-Thread_" + threadCounter);
		threadCounter++;
		this.taskQueue = taskQueue;
	}

	@Override
	public void run() {
		logger.info(this.getName() + "-开始执行");
		Task task = null;
		while (!stopRequested) {
			task = taskQueue.getTask();
			if (task != null) {
				busy = true;
				Object result = task.execute();
				task.setResult(result);
				// Results are keyed by hashCode, so two tasks with equal hash codes overwrite each
				// other.
				Task.results.put(task.hashCode() + "", result);
				// Wakes any thread waiting on this task object for its result.
				synchronized (task) {
					task.notifyAll();
				}
				busy = false;
			}
		}
		logger.info(this.getName() + "-执行完毕");
	}

	public boolean isIdle() {
		return !busy;
	}

	public void shutDown() {
		logger.info("----------------------"+this.getName() + "线程关闭开始");
		this.stopRequested = true;
		try {
			// A running task is let finish; a worker waiting in getTask would never finish a join,
			// so an idle worker is interrupted while it is joined.
			while (this.isAlive()) {
				if (!busy) {
					this.interrupt();
				}
				this.join(100);
			}
		} catch (Exception ex) {
		}
		logger.info("----------------------"+this.getName() + "线程关闭结束");
	}
}
