/*
 * Unchecked exception for an unsupported user type, whose message appends the given value and is
 * logged on construction.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedUserTypeException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public UnSupportedUserTypeException(String userType){
		super("系统用户异常：不支持的用户类型"+userType);
		LoggerUtil.error("系统用户异常：不支持的用户类型"+userType);
	}
}
