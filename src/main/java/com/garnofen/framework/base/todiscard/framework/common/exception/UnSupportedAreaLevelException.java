/*
 * Unchecked exception for an unsupported area level, with a fixed message that is also logged on
 * construction.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedAreaLevelException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public UnSupportedAreaLevelException(){
		super("系统地区级别异常：不支持的地区级别类型");
		LoggerUtil.error("系统地区级别异常：不支持的地区级别类型");
	}
}
