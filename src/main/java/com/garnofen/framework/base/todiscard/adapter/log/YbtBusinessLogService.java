/*
 * Implements the business-log hook as a no-op that ignores its join point.
 */
package com.garnofen.framework.base.todiscard.adapter.log;

import org.aspectj.lang.JoinPoint;

public class YbtBusinessLogService implements BusinessLogService {

	public void afterBusinessLog(JoinPoint joinPoint){
		
	}
}
