/*
 * Unchecked exception naming a missing parameter; the same message text is built twice, once for
 * the exception and once logged through LoggerUtil.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class MissingParameterException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public MissingParameterException(String parameterName){
		super("缺少参数异常:缺少参数-"+parameterName);
		LoggerUtil.error("缺少参数异常:缺少参数-"+parameterName);
	}
}
