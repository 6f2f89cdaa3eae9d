package com.garnofen.framework.base.service.log;

import com.garnofen.framework.base.util.spring.Application;

import java.util.LinkedList;
import java.util.Queue;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

/**
 * 写日志系统
 *
 */
public class XBankLogHandler extends Thread {
	/**
	 * A plain LinkedList shared between put() callers and the consumer thread, with no
	 * synchronisation around it.
	 */
	private static Queue<LogTask> logQueue = new LinkedList<LogTask>();
	private final Logger logger = Logger.getLogger(XBankLogExecutor.class);
	
	private TaskExecutor taskExecutor = null;
	
	private static boolean initialized = false;
	static {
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
				// The executor comes from the Spring bean "taskExecutor". If the container is not
				// ready, the consumer exits and queued tasks are never written.
				taskExecutor = (TaskExecutor)Application.getInstance().getBean("taskExecutor");
			}
		}catch (NullPointerException e){
			logger.warn("application 容器为空,不能获得线程池");
			return;
		}
		
		try {
			while(true){
				// Hands each queued task to the pool and polls again at once. An empty queue
				// sleeps for 1 second.
				if (logQueue.size() != 0){
					LogTask task = logQueue.poll();
					XBankLogExecutor worker = new XBankLogExecutor(task);
					taskExecutor.execute(worker);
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

	/**
	 * Only enqueues the task. Nothing is written if the consumer thread has stopped.
	 */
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
