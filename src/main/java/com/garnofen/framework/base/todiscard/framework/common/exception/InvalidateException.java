/*
 * Unchecked exception that logs its message through LoggerUtil when it is constructed, before it
 * is thrown.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class InvalidateException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public InvalidateException(String error){
		super(error);
		LoggerUtil.error(error);
	}
}
