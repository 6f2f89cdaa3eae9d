package com.garnofen.framework.base.todiscard.threadpool;

/**
 * 任务队列
 */
public interface ITaskQueue {
	/**
	 * 获得一个Task对象,如果阻塞等待
	 */
	public Task getTask();
	
	/**
	 * 将一个Task对象设置到队列,如果队列已经存满,等待  
	 */
	public void putTask(Task task);
	
	/**
	 * 设置队列最大长度
	 * @param size
	 */
	public void setMaxSize(int size);
	
	/**
	 * 停止得到的的task阻塞
	 */
	public void stopTaskQueue();
	
	/**
	 * 开始得到的的task阻塞
	 */
	public void startTaskQueue();
}
