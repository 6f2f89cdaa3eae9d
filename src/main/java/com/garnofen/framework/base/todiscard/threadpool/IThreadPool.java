/*
 * Operations a worker-thread pool exposes: growing or shrinking its workers, resizing, closing,
 * reopening, naming and reporting state.
 */
package com.garnofen.framework.base.todiscard.threadpool;

public abstract interface IThreadPool {
	//增加一个线程
	public void addWorkerThread();
	//移除一个线程
	public void removeWorkerThread();
	//立即更新最大线程数
	public void instantUpdateMaxThreads(int paramInt);
	//关闭线程池
	public void closePool();
	//打开线程池
	public void openPool();
	//获取线程池名称
	public String getPoolName();
	//获取当成状态
	public void currentStats();
}
