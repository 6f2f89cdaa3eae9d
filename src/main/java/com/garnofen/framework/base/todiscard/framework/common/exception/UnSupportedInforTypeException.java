/*
 * Unchecked exception for an unsupported public information type; the message appends the given
 * value and is logged on construction.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedInforTypeException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public UnSupportedInforTypeException(String areaType){
		super("系统公共信息异常：不支持的公共信息类型"+areaType);
		LoggerUtil.error("系统公共信息异常：不支持的公共信息类型"+areaType);
	}
}
