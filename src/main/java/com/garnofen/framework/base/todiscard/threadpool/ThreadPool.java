/*
 * A ThreadGroup that owns daemon WorkerThreads, all pulling from one shared ITaskQueue; the
 * constructor starts maxThreads workers at once. The workers list tracks started threads, while
 * waitFinish works from the group's live threads and shuts each one down. The closed flag blocks
 * adding and removing workers until openPool clears it.
 */
package com.garnofen.framework.base.todiscard.threadpool;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 线程池
 */
public class ThreadPool extends ThreadGroup implements IThreadPool {
	private static Logger logger = Logger.getLogger(ThreadPool.class.getCanonicalName());
	private boolean closed = false;
	/**
	 * The counter is static and shared by all pools, so it numbers both the group name and the ID:
	 * pools named "a" then "b" get groups "a_1" and "b_2".
	 */
	private static int poolCounter = 1;
	private int threadPoolID;
	private int maxThreads = 200;
	private List<WorkerThread> workers = new LinkedList();
	private ITaskQueue taskQueue = null;

	public ThreadPool() {
		this(-1, new TaskQueue(), "默认线程池");
	}

	/**
	 * 创建一个线程池
	 * @param name 线程池的名称
	 */
	public ThreadPool(String name) {
		this(-1, new TaskQueue(), name);
	}

	/**
	 * 创建一个任务队列线程池
	 * @param taskQueue 队列
	 */
	public ThreadPool(ITaskQueue taskQueue) {
		this(-1, taskQueue, "默认线程池");
	}

	/**
	 * 
	 * @param maxThreads 容量
	 * @param taskQueue 任务队列
	 * @param name 线程池名称
	 */
	public ThreadPool(int maxThreads, ITaskQueue taskQueue, String name) {
		super(name+"_"+poolCounter);
		this.threadPoolID = poolCounter;
		poolCounter++;
		// A negative count, which the shorter constructors pass as -1, keeps the default of 200
		// workers; zero starts none.
		if (maxThreads >= 0) {
			this.maxThreads = maxThreads;
		}
		this.taskQueue = taskQueue;
		fillWorkerThreads();
	}
	/**
	 * 填充工作线程
	 */
	private void fillWorkerThreads() {
		for (int i = 0; i < this.maxThreads; ++i)
			this.addWorkerThread();
	}

	

	public void addWorkerThread() {
		logger.info("增加一个工作线程方法开始");
		if (this.closed)
			return;
		WorkerThread worker = new WorkerThread(this, this.taskQueue);
		// Daemon status lets the JVM exit while workers block in getTask.
		worker.setDaemon(true);
		synchronized (this.workers) {
			this.workers.add(worker);
		}
		worker.start();
		logger.info("增加一个工作线程方法结束");
	}

	public void removeWorkerThread() {
		logger.info("移除一个工作线程方法开始");
		if(this.closed){
			logger.debug("线程池已经关闭移除线程失败");
			return;
		}
		if (this.workers.size() > 0) {
			synchronized (this.workers) {
				WorkerThread worker = (WorkerThread) this.workers
						.remove(0);
				worker.shutDown();
			}
		}
		logger.info("移除一个工作线程方法结束");
	}

	public void instantUpdateMaxThreads(int maxThreads) {
		logger.info("重置线程池容量并立即更新线程方法开始");
		// All live workers in the group are shut down before the list is cleared and refilled, so
		// an open pool then holds the new count of freshly started workers.
		this.maxThreads = maxThreads;
		waitFinish();
		synchronized (this.workers) {
			this.workers.clear();
		}
		fillWorkerThreads();
		logger.info("重置线程池容量并立即更新线程方法结束");
	}

	public int getThreadPoolID() {
		return this.threadPoolID;
	}

	public void closePool() {
		logger.info("关闭线程池方法开始");
		if (!this.closed) {
			waitFinish();
			this.closed = true;
			this.workers.clear();
			interrupt();
		}
		logger.info("关闭线程池方法结束");
	}

	public void openPool() {
		logger.info("打开线程池方法开始");
		this.closed = false;
		logger.info("打开线程池方法结束");
	}

	/**
	 * Each WorkerThread.shutDown loops until its thread dies, so this returns only after running
	 * tasks finish; the notifyAll reaches only threads waiting on the pool object itself.
	 */
	public void waitFinish() {
		logger.debug("等待所有线程执行完毕并移除方法开始");
		synchronized (this) {
			notifyAll();
		}

		WorkerThread[] threads = new WorkerThread[activeCount()];
		int count = enumerate(threads);
		for (int i = 0; i < count; ++i) {
			threads[i].shutDown();
		}
		logger.debug("等待所有线程执行完毕并移除方法结束");
	}
	
	public String getPoolName() {
		return this.getName();
	}

	public void currentStats() {
		for (WorkerThread thread : this.workers) {
			
		}
	}
}
