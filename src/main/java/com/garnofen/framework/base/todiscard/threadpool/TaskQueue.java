/*
 * A bounded, blocking FIFO of Tasks guarded by this object's monitor: putTask waits while the list
 * holds maxSize tasks, getTask waits while it is empty, and each wakes waiting threads after it
 * changes the list. The stopped flag makes getTask return null at once and makes putTask drop the
 * task.
 */
package com.garnofen.framework.base.todiscard.threadpool;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 任务队伍
 */
public class TaskQueue implements ITaskQueue {
	private static Logger logger = Logger.getLogger(TaskQueue.class.getCanonicalName());

	public TaskQueue() {

	}

	/**
	 * 创建队伍并指定大小
	 * @param size 队伍大小
	 */
	public TaskQueue(int size) {
		this.maxSize = size;
	}

	public synchronized Task getTask() {
		logger.info("获得执行任务方法开始");
		if (this.stopped) {
			logger.info("获得执行任务方法结束:线程池关闭");
			return null;
		}
		// The loop wakes on notifyAll from putTask; an interrupt during wait, or an interrupt flag
		// already set so the loop is skipped, makes the method return null instead of a task.
		while (this.tasks.size() == 0 && !Thread.currentThread().isInterrupted())
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		if (this.tasks.size() == 0)
			return null;
		Object value = this.tasks.remove(0);
		// This wakes one thread waiting on the monitor, such as a putTask blocked on a full list.
		if (value != null)
			notify();
		logger.info("获得执行任务方法结束");
		return (Task) value;
	}

	public synchronized void putTask(Task task) {
		logger.info("加入任务方法开始");
		if (!this.stopped) {
			while (this.tasks.size() == this.maxSize) {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (this.tasks.size() < this.maxSize) {
				this.tasks.add(task);
				notifyAll();
			}
		}
		logger.info("加入任务方法结束");
	}

	public void setMaxSize(int size) {
		this.maxSize = size;
	}

	public void stopTaskQueue() {
		logger.info("停止使用队列方法开始");
		this.stopped = true;
		logger.info("停止使用队列方法结束");
	}

	public void startTaskQueue() {
		logger.info("开始使用队列方法开始");
		this.stopped = false;
		logger.info("开始使用队列方法结束");
	}

	private List<Task> tasks = new LinkedList();
	private boolean stopped = false;
	private int maxSize = 200;

	public int getSize() {
		return this.tasks.size();
	}
}
