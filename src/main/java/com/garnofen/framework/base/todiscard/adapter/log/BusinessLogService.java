/*
 * Declares a single hook that receives an AspectJ join point after business logic.
 */
package com.garnofen.framework.base.todiscard.adapter.log;

import org.aspectj.lang.JoinPoint;

public interface BusinessLogService {

	public void afterBusinessLog(JoinPoint joinPoint);	
}
