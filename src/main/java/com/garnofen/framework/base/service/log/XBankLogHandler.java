/*
 * Buffers LogTask objects in a static concurrent queue and drains them from one background thread
 * started by the class's static initializer. The thread hands each task to a Spring TaskExecutor
 * as an XBankLogExecutor. put() may be called from any thread. The consumer polls and submits
 * tasks, and sleeps one second whenever the queue is empty.
 */
package com.garnofen.framework.base.service.log;

import com.garnofen.framework.base.util.spring.Application;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

/**
 * 写日志系统
 *
 */
public class XBankLogHandler extends Thread {
	/**
	 * A concurrent queue shared between put() callers and the consumer thread.
	 */
	private static Queue<LogTask> logQueue = new ConcurrentLinkedQueue<LogTask>();
	private final Logger logger = Logger.getLogger(XBankLogExecutor.class);
	
	private TaskExecutor taskExecutor = null;
	
	private static boolean initialized = false;
	static {
		// Runs once per class load, so the consumer starts the first time the class is
		// initialized, for example on the first put().
		if (!initialized){
			XBankLogHandler consumer = new XBankLogHandler();
			consumer.start();
			initialized = true;
		}
	}
	
	@Override
	public void run() {
		try{
			if (taskExecutor == null){
				// The executor is looked up by the bean name "taskExecutor". If the container is
				// unavailable, the NullPointerException ends the consumer thread, and nothing
				// drains the queue afterward.
				taskExecutor = (TaskExecutor)Application.getInstance().getBean("taskExecutor");
			}
		}catch (NullPointerException e){
			logger.warn("application 容器为空,不能获得线程池");
			return;
		}
		
		try {
			while(true){
				if (logQueue.size() != 0){
					LogTask task = logQueue.poll();
					XBankLogExecutor worker = new XBankLogExecutor(task);
					try {
						// A rejected submission is logged and the task is lost, because it was
						// already polled off the queue.
						taskExecutor.execute(worker);
					} catch (RuntimeException e) {
						logger.error("日志任务提交线程池失败", e);
					}
				}
				else{
					try {
						Thread.currentThread().sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						logger.error("线程SLEEP失败！！");
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void put(LogTask task){
		logQueue.add(task);
	}


	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}


	public void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

}
