/*
 * Reports a non-numeric value, with a message that embeds it and that the parent constructor logs.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

public class InvalidateNumberException extends InvalidateException{
	
	private static final long serialVersionUID = 1L;

	public InvalidateNumberException(String number){
		super("数据格式异常:"+number+"并非是数据类型的数据!");
	}
}
