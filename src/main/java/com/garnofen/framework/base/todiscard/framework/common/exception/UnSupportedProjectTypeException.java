/*
 * Unchecked exception for an unsupported project type; the message appends the given value and is
 * logged on construction.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedProjectTypeException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public UnSupportedProjectTypeException(String projectType){
		super("系统项目类型异常：不支持的项目类型"+projectType);
		LoggerUtil.error("系统项目类型异常：不支持的项目类型"+projectType);
	}
}
