/*
 * Unchecked exception for an unsupported forum operation type; the message appends the given value
 * and is logged on construction.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedForumTypeException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public UnSupportedForumTypeException(String areaType){
		super("系统项目类型异常：不支持的论坛操作类型"+areaType);
		LoggerUtil.error("系统项目类型异常：不支持的论坛操作类型"+areaType);
	}
}
