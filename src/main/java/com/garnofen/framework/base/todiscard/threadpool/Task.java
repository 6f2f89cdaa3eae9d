package com.garnofen.framework.base.todiscard.threadpool;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务
 */
public interface Task {
	/**
	 * Shared across every task in the process; WorkerThread stores each result under the task's
	 * hashCode string, and entries are never removed here.
	 */
	public static Map<String, Object> results = Collections.synchronizedMap(new HashMap<String, Object>());

	/**
	 * 执行
	 * @return
	 * 		结果
	 */
	public Object execute();
	
	/**
	 * 设置放结果的key
	 * @param resultKey
	 * 		 结果的key
	 */
	public void setResultKey(String resultKey);
	
	/**
	 * 设置结果管道
	 * @param resultPipe
	 * 		容器
	 */
	public void setResultContainer(IResultPipe<Object> resultPipe);
	
	/**
	 * 设置结果
	 * @param result
	 * 		  结果
	 */
	public void setResult(Object result);

}
