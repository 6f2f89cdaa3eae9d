package com.garnofen.framework.base.todiscard.qos;

/***
 * 重试线程控制器，主要用于将缓存表中的符合条件的记录，通过重试进行处理
 */
public interface IAsynRetryControl {
	/***
	 * 扫描缓存表，通过重试执行相关操作
	 */
	public void executeAsynRetryControl();


}
