/*
 * Static factories that wrap the ThreadPool and TaskQueue constructors with logging, plus a simple
 * in-memory result pipe; each pool factory starts the pool's workers before returning.
 */
package com.garnofen.framework.base.todiscard.threadpool;

import org.apache.log4j.Logger;

/**
 * 线程池管理
 */
public class ThreadPoolManager {
	private static Logger logger = Logger.getLogger(ThreadPoolManager.class.getCanonicalName());

	/**
	 * 创建默认的线程池
	 * @return 线程池
	 */
	public static IThreadPool createThreadPool() {
		logger.info("创建默认线程池");
		// The defaults are 200 workers on a new TaskQueue that holds up to 200 tasks.
		return new ThreadPool();
	}

	/**
	 * 创建指定名称的线程池
	 * @param name 线程池的名称
	 */
	public static IThreadPool createThreadPool(String name) {
		logger.info("创认线程池:"+name);
		return new ThreadPool(name);
	}

	/**
	 * 创建带有任务队列的线程池
	 * @param taskQueue 任务队列
	 */
	public static IThreadPool createThreadPool(ITaskQueue taskQueue) {
		logger.info("创建带有设置的队列线程池:"+taskQueue);
		return new ThreadPool(taskQueue);
	}

	/**
	 * 
	 * @param maxThreads 容量
	 * @param taskQueue 任务队列
	 * @param name 线程池名称
	 */
	public static IThreadPool createThreadPool(int maxThreads,
			ITaskQueue taskQueue, String name) {
		logger.info("创建线程池：["+maxThreads+","+taskQueue+","+name+"]");
		// A negative maxThreads keeps the default of 200, and the given queue is shared by every
		// worker of the pool.
		return new ThreadPool(maxThreads, taskQueue, name);
	}
	
	/**
	 * 创建默认任务队列
	 */
	public static ITaskQueue createTaskQueue() {
		logger.info("创建默认队列");
		return new TaskQueue();
	}
	
	/**
	 * 创建指定大小任务队列
	 * @param size 任务队列的大小
	 */
	public static ITaskQueue createTaskQueue(int size) {
		logger.info("创建任务队列大小为："+size);
		return new TaskQueue(size);
	}
	/**
	 * 创建默认结果通道
	 */
	public static IResultPipe<Object> createResultPipe(){
		logger.info("创建默认结果通道");
		// The pipe keeps only the last value set, and getResult returns null until
		// setResultCarrier has been called.
		return new IResultPipe<Object>() {
			Object result; 
			@Override
			public void setResultCarrier(Object resultCarrier) {
				this.result=resultCarrier;
			}
			
			@Override
			public Object getResult() {
				return this.result;
			}
		};
	}
}
